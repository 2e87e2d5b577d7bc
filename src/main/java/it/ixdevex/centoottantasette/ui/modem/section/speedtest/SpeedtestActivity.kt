/*
 * Shows the speed test page in a Compose web view and reports back, as the activity result, a URL
 * loaded after the start page. SpeedtestViewModel supplies the start URL and two callbacks. The
 * web client sends every navigation through one callback, and a LaunchedEffect passes each newly
 * loaded URL to the other.
 */
package it.ixdevex.centoottantasette.ui.modem.section.speedtest

import android.os.Bundle
import android.webkit.WebResourceRequest

import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel

import app.ui.components.BaseActivity

import com.kevinnzou.web.AccompanistWebViewClient
import com.kevinnzou.web.WebView
import com.kevinnzou.web.rememberWebViewNavigator
import com.kevinnzou.web.rememberWebViewState

import it.ixdevex.centoottantasette.ui.base.BaseViewModel

class SpeedtestActivity : BaseActivity() {

    /**
     * No base view model is supplied here; the screen gets its SpeedtestViewModel through
     * Compose's viewModel() instead.
     */
    override fun getViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val speedtestViewModel = viewModel<SpeedtestViewModel>()
            val data by speedtestViewModel.uiState.collectAsState()
            val webViewState = rememberWebViewState(data.url)
            val navigator = rememberWebViewNavigator()
            // The client is rebuilt whenever the state changes, so it always calls the current
            // callback with the navigator remembered above.
            val client = remember(data) {
                object : AccompanistWebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: android.webkit.WebView?,
                        request: WebResourceRequest?,
                    ): Boolean = data.onShouldOverrideUrlLoading(navigator, request)
                }
            }
            // Restarts for every new last-loaded URL and passes it to onSetResult, which ignores the
            // start URL.
            LaunchedEffect(webViewState.lastLoadedUrl) {
                // The start URL is passed as the old URL, so onSetResult can tell it apart from
                // the page just loaded.
                webViewState.lastLoadedUrl?.let { data.onSetResult(this@SpeedtestActivity, data.url, it) }
            }
            WebView(state = webViewState, navigator = navigator, client = client)
        }
    }

}
