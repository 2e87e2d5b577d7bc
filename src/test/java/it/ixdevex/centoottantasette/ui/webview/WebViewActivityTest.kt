package it.ixdevex.centoottantasette.ui.webview

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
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
}
