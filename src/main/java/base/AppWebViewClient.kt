package base

import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.kevinnzou.web.AccompanistWebViewClient

/** The app's web view client: [shouldOverrideUrlLoading] decides each navigation. */
open class AppWebViewClient(
    private val shouldOverrideUrlLoading: (WebView?, WebResourceRequest?) -> Boolean,
) : AccompanistWebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        shouldOverrideUrlLoading.invoke(view, request)
}
