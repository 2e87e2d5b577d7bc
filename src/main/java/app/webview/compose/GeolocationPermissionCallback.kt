package app.webview.compose

import android.content.Context
import android.webkit.GeolocationPermissions
import permissions.RequestPermissionsCoroutineContext

/**
 * Receives geolocation permission requests from the WebView without acting on them.
 */
class GeolocationPermissionCallback : (Context, String?, GeolocationPermissions.Callback?, RequestPermissionsCoroutineContext) -> Unit {
    /**
     * The callback is never called and all four arguments go unused. origin and callback may be
     * null.
     */
    override fun invoke(
        context: Context,
        origin: String?,
        callback: GeolocationPermissions.Callback?,
        scope: RequestPermissionsCoroutineContext
    ) {
    }
}
