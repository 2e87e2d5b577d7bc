/*
 * WebView client for the Accompanist Compose WebView that forwards page, navigation and error
 * events to lambdas given at construction. Default lambdas do nothing, allow every URL to load and
 * never proceed past certificate errors. Page and error events call the base class before the
 * lambda. SSL errors first ask ignoreAndProceed with the page's current URL, so the caller decides
 * per page whether to continue.
 */
package app.ui.components

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.kevinnzou.web.AccompanistWebViewClient

data class BaseWebViewClient(
    val onWebViewPageFinished: (WebView, String?) -> Unit = { _, _ -> },
    val onWebViewPageStarted: (WebView, String?, Bitmap?) -> Unit = { _, _, _ -> },
    val onShouldOverrideUrlLoading: (WebView?, WebResourceRequest?) -> Boolean =
        { _, _ -> false },
    val onWebViewReceivedError: (
        WebView, WebResourceRequest?, WebResourceError?
    ) -> Unit = { _, _, _ -> },
    val onWebViewReceivedHttpError: (
        WebView?, WebResourceRequest?, WebResourceResponse?
    ) -> Unit = { _, _, _ -> },
    val onWebViewReceivedSslError: OnWebViewReceivedSslError =
        OnWebViewReceivedSslError(),
) : AccompanistWebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // Runs after the base class, so the lambda sees the page state the base class left.
        onWebViewPageFinished.invoke(view, url)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onWebViewPageStarted.invoke(view, url, favicon)
    }

    @SuppressLint("WebViewClientOnReceivedSslError")
    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler,
        error: SslError?,
    ) {
        // The check uses the WebView's current URL, which is null when the view is null. A true
        // result proceeds at once and skips both the base class and the onReceivedSslError hook.
        if (onWebViewReceivedSslError.ignoreAndProceed(view?.url)) {
            handler.proceed()
        } else {
            super.onReceivedSslError(view, handler, error)
            // The hook receives the same handler after the base class has had it.
            onWebViewReceivedSslError.onReceivedSslError(view, handler, error)
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        // The base class is skipped entirely, and the default false lets the WebView load the
        // request itself.
        return onShouldOverrideUrlLoading.invoke(view, request)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)
        onWebViewReceivedError.invoke(view, request, error)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse?,
    ) {
        super.onReceivedHttpError(view, request, response)
        onWebViewReceivedHttpError.invoke(view, request, response)
    }

    // Pairs the proceed decision with the failure hook, and its defaults make every SSL error go
    // to the base class.
    data class OnWebViewReceivedSslError(
        val ignoreAndProceed: (String?) -> Boolean = { false },
        val onReceivedSslError: (WebView?, SslErrorHandler, SslError?) -> Unit =
            { _, _, _ -> },
    )
}
