/*
 * Adapts a (view, url, favicon) callback to the screen's webview model, passing only the activity
 * and URL on to onPageFinished.
 */
package it.ixdevex.centoottantasette.ui.webview.ui

import android.app.Activity
import android.graphics.Bitmap
import android.webkit.WebView
import it.ixdevex.centoottantasette.ui.webview.model.WebViewData

class PageFinishedHandler(private val screen: WebViewData, private val activity: Activity?) : (WebView, String?, Bitmap?) -> Unit {
    override fun invoke(view: WebView, url: String?, favicon: Bitmap?) {
        screen.webview.onPageFinished(activity, url)
    }
}
