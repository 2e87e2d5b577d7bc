package it.ixdevex.centoottantasette.ui.webview.chatbot

import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.kevinnzou.web.AccompanistWebChromeClient
import com.kevinnzou.web.AccompanistWebViewClient
import com.kevinnzou.web.rememberWebViewNavigator
import com.kevinnzou.web.rememberWebViewState

/** The chatbot page of [activity]'s intent, with the cookie of its scenario, links and file picker. */
@Composable
fun ActivityContent(activity: ChatbotWebViewActivity) {
    val viewModel: ChatbotWebViewViewModel = viewModel(
        factory = viewModelFactory { initializer { ChatbotWebViewViewModel(activity.trackerStore) } }
    )
    val data by viewModel.uiState.collectAsState()
    val webview = data.webview
    val url = remember(webview) { webview.url(activity) }
    val scenario = remember(webview) { webview.cli(activity) }
    remember(url) { webview.setCookieIfPresent(scenario, url) }
    val state = rememberWebViewState(url = url)
    val navigator = rememberWebViewNavigator()
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        webview.onFileChooserResult(it.resultCode, it.data)
    }
    val client = remember(webview) {
        object : AccompanistWebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                webview.saveCookieIfPresent(scenario, url ?: return)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                webview.onShouldOverrideUrlLoading(activity, navigator, request)
        }
    }
    val chromeClient = remember(webview) {
        object : AccompanistWebChromeClient() {
            override fun onShowFileChooser(
                view: WebView?, callback: ValueCallback<Array<android.net.Uri>>?, params: FileChooserParams?
            ): Boolean = webview.onShowFileChooser(activity, callback, params, launcher)
        }
    }
    com.kevinnzou.web.WebView(
        state = state,
        modifier = Modifier.fillMaxSize(),
        navigator = navigator,
        onCreated = { it.settings.javaScriptEnabled = true; it.settings.domStorageEnabled = true },
        client = client,
        chromeClient = chromeClient,
    )
}
