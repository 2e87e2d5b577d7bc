/*
 * Shows a web page inside a loading and popup wrapper, with the toolbar below it, and wires the
 * webview model in data to every WebView callback. The URL is read from the model, and the clients
 * are built with remember, so later recompositions keep the same instances. The model's start runs
 * once when the screen enters composition. Back first walks the page history and closes the
 * activity only when no earlier page is left.
 */
package it.ixdevex.centoottantasette.ui.webview.ui

import android.annotation.SuppressLint
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.kevinnzou.web.WebView
import com.kevinnzou.web.rememberWebViewNavigator
import com.kevinnzou.web.rememberWebViewState
import it.ixdevex.centoottantasette.compose.ui.ViewStateLoader
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.webview.model.WebViewData
import app.ui.components.BaseWebChromeClient
import app.ui.components.BaseWebViewClient

@Composable
@SuppressLint("SetJavaScriptEnabled")
fun TimWebView(
    modifier: Modifier = Modifier,
    data: WebViewData,
    popupState: BaseViewModel.PopupState,
) {
    val activity = LocalActivity.current
    val context = LocalContext.current

    val url = data.webview.url(activity)
    // Pages from packaged assets get the wide-viewport setup and cannot be shared.
    val isAssetUrl = url.startsWith("file:///android_asset/")
    val state = rememberWebViewState(url = url)
    val navigator = rememberWebViewNavigator()
    // Picker results go back to the model's onFileChooserResult. The launcher must be registered
    // during composition, so it is created here and handed to openFileChooser later.
    val fileChooserLauncher = rememberLauncherForActivityResult(f.c_2()) { result ->
        data.webview.onFileChooserResult(result)
    }
    val webViewChromeClient = remember {
        BaseWebChromeClient { data.webview.openFileChooser(context, fileChooserLauncher, it) }
    }
    val client = remember {
        BaseWebViewClient(
            PageFinishedHandler(data, activity),
            { loadingUrl -> data.webview.overrideUrlLoading(activity, loadingUrl) },
            { loadedUrl -> data.webview.onPageLoaded(loadedUrl) },
            { error -> data.webview.onLoadingError(error) },
            data.webview.sslErrorPolicy,
        )
    }

    // The Unit key means the effect runs once per entry into composition, not on each
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        data.webview.start(activity)
    }

    BackHandler {
        if (navigator.canGoBack) {
            navigator.navigateBack()
        } else {
            activity?.finish()
        }
    }

    ViewStateLoader(
        popupState = popupState,
        onPopupButtonClicked = data.onPopupButtonClicked,
    ) {
        Column(modifier = modifier.fillMaxSize()) {
            WebView(
                state = state,
                modifier = Modifier.weight(1f),
                navigator = navigator,
                onCreated = WebViewSetupAction(context, isAssetUrl),
                client = client,
                chromeClient = webViewChromeClient,
            )
            WebViewToolbar(
                backEnabled = navigator.canGoBack,
                onBack = { navigator.navigateBack() },
                forwardEnabled = navigator.canGoForward,
                onForward = { navigator.navigateForward() },
                onReload = { navigator.reload() },
                shareEnabled = !isAssetUrl,
                onShare = {
                    state.lastLoadedUrl?.let { sharedUrl ->
                        val sendIntent = Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, sharedUrl)
                        context.startActivity(Intent.createChooser(sendIntent, null))
                    }
                },
            )
        }
    }
}
