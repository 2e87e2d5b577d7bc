package app.main.core

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.dispatch2.ModemStateStore
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.ui.webview.WebViewActivity

/** Opens [url] inside the app, in its web view screen. */
fun Context.openUrlInternalBrowser(url: String) = WebViewActivity.start(this, "", url)

/** Opens [uri] in the app that handles it (a web page in the browser, a deep link in this app). */
fun Context.openUriViewAction(uri: String) = AppLauncher.openUrl(this, uri)

/**
 * Opens the remote assistance service of the config's assistance links in the app's web view, as
 * the SOS PC screen does; with no such link configured nothing opens.
 */
fun FragmentActivity.openDoctorApp() {
    ModemStateStore.configState.get().guideAssistenzaLinks.doctorTIMLink?.let { doctorLink ->
        WebViewActivity.start(this, doctorLink.label ?: "", doctorLink.link ?: "")
    }
}
