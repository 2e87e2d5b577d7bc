/*
 * Configures each newly created WebView. It enables JavaScript, geolocation and DOM storage, wipes
 * and disables caching, and routes downloads to DownloadStartListener. When wideViewPort is set,
 * pages are laid out zoomed out to fit the screen, with zoom controls available.
 */
package it.ixdevex.centoottantasette.ui.webview.ui

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView

internal class WebViewSetupAction(
    private val context: Context,
    private val wideViewPort: Boolean,
) : (WebView) -> Unit {

    override fun invoke(view: WebView) {
        with(view) {
            settings.javaScriptEnabled = true
            settings.setGeolocationEnabled(true)
            settings.domStorageEnabled = true
            clearCache(true)
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            setDownloadListener(DownloadStartListener(this@WebViewSetupAction.context))

            if (wideViewPort) {
                settings.useWideViewPort = true
                settings.loadWithOverviewMode = true
                settings.builtInZoomControls = true
                setInitialScale(1)
            }
        }
    }
}
