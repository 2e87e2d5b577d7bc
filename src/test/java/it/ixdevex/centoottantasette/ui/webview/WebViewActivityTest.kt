package it.ixdevex.centoottantasette.ui.webview

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class WebViewActivityTest {
    private fun webViews(v: View): List<WebView> = when (v) {
        is WebView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun startedOnAConfigUrlLoadsItUnderItsTitle() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val url = StandIn.server.configUrls().getValue("privacyUrl")
        WebViewActivity.start(app, "Privacy", url)
        val intent = shadowOf(app).nextStartedActivity

        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals("Privacy", activity.title)
        // The page the screen hands its single WebView (Robolectric's WebView loads nothing itself).
        assertEquals(1, webViews(activity.window.decorView).size)
        assertEquals(url, (activity.getViewModel() as WebViewViewModel).uiState.value.webview.url(activity))
    }

    @Test
    fun pageAskingTheLocationGetsTheUsersAnswer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        WebViewActivity.start(app, "Privacy", StandIn.server.configUrls().getValue("privacyUrl"))
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val webview = (activity.getViewModel() as WebViewViewModel).uiState.value.webview
        val ask = activity.activityResultRegistry.register("location", ActivityResultContracts.RequestPermission()) {
            webview.onLocationPermissionResult(it)
        }
        val answers = mutableListOf<Pair<String?, Boolean>>()

        // The page asks for the location; the system asks the user, who allows it.
        webview.onWebViewGeolocationPermissionsShowPrompt(activity, "https://example.org/",
            GeolocationPermissions.Callback { origin, allow, _ -> answers += origin to allow }, ask)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request?.requestedPermissions?.toList())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        ReflectionHelpers.callInstanceMethod<Any>(activity, "dispatchRequestPermissionsResult",
            ClassParameter.from(Int::class.javaPrimitiveType, request!!.requestCode),
            ClassParameter.from(Intent::class.java, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(1))))

        assertEquals(listOf("https://example.org/" to true), answers)
    }
}
