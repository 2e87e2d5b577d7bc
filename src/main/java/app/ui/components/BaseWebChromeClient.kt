/*
 * Chrome client for the Accompanist Compose WebView that forwards file-chooser and geolocation
 * prompts to lambdas given at construction. By default file chooser requests are declined by
 * returning false, and geolocation prompts reach only the base class.
 */
package app.ui.components

import android.content.pm.ApplicationInfo
import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import com.kevinnzou.web.AccompanistWebChromeClient
import it.ixdevex.centoottantasette.TimModemApplication

/**
 * As a data class, two instances are equal only when they hold the same lambda objects.
 */
data class BaseWebChromeClient(
    val onWebViewShowFileChooser: (
        WebView?,
        ValueCallback<Array<Uri>>?,
        WebChromeClient.FileChooserParams?,
    ) -> Boolean = { _, _, _ -> false },
    val onWebViewGeolocationPermissionsShowPrompt: (
        String?,
        GeolocationPermissions.Callback?,
    ) -> Unit = { _, _ -> },
) : AccompanistWebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?,
    ): Boolean {
        // The lambda's result is returned as is, and returning true means the caller has taken the
        // request and must invoke filePathCallback itself.
        return onWebViewShowFileChooser.invoke(
            webView,
            filePathCallback,
            fileChooserParams
        )
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?,
    ) {
        // The base class runs first, then the debug switches, and then the lambda with the same
        // origin and callback.
        super.onGeolocationPermissionsShowPrompt(origin, callback)
        // Turns on Compose inspector info and WebView remote debugging in debuggable builds
        val debuggable = (TimModemApplication.getInstance().applicationInfo.flags and
            ApplicationInfo.FLAG_DEBUGGABLE) != 0
        // The flag test is non-zero only when the application was built debuggable.
        if (debuggable) {
            isDebugInspectorInfoEnabled = true
            WebView.setWebContentsDebuggingEnabled(true)
        }
        onWebViewGeolocationPermissionsShowPrompt.invoke(origin, callback)
    }
}
