/*
 * Builds the speed test screen state once, from the Config held in ModemStateStore. The state
 * pairs the speed test URL with this view model's result and navigation handlers. Nothing updates
 * the state after init.
 */
package it.ixdevex.centoottantasette.ui.modem.section.speedtest

import android.app.Activity
import android.content.Intent
import android.webkit.WebResourceRequest

import app.dispatch2.ModemStateStore

import com.kevinnzou.web.WebViewNavigator

import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SpeedtestViewModel : BaseViewModel() {

    private val _uiState = MutableStateFlow(SpeedtestData())
    val uiState: StateFlow<SpeedtestData> = _uiState.asStateFlow()

    init {
        // The stored value is cast to Config, so construction throws if it holds any other type.
        val config = ModemStateStore.configState.get() as Config
        _uiState.value = SpeedtestData(
            url = config.configUrls.speedtest(),
            onSetResult = ::setResult,
            onShouldOverrideUrlLoading = ::onShouldOverrideUrlLoading
        )
    }

    /**
     * Each loaded URL that is non-blank and differs from the start URL overwrites the result, so
     * the latest such page wins.
     */
    private fun setResult(activity: Activity?, oldUrl: String, newUrl: String) {
        if (!newUrl.isBlank() && newUrl != oldUrl)
            activity?.setResult(Activity.RESULT_OK, Intent().putExtra("result_url", newUrl))
    }

    /**
     * This always returns true, so the WebView never loads a request itself. URLs beginning with
     * "http" are reloaded through the navigator, and all other URLs are dropped.
     */
    private fun onShouldOverrideUrlLoading(webViewNavigator: WebViewNavigator, req: WebResourceRequest?): Boolean {
        req?.url?.toString()?.let { url ->
            if (url.startsWith("http"))
                webViewNavigator.loadUrl(url)
        }
        return true
    }

    /**
     * These defaults (empty URL, a no-op result callback, no override) are used only until init
     * replaces them.
     */
    data class SpeedtestData(
        val url: String = "",
        val onSetResult: (Activity?, String, String) -> Unit = { _, _, _ -> },
        val onShouldOverrideUrlLoading: (WebViewNavigator, WebResourceRequest?) -> Boolean = { _, _ -> false },
    )

}
