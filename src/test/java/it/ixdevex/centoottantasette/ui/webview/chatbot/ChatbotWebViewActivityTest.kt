package it.ixdevex.centoottantasette.ui.webview.chatbot

import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import app.dispatch2.ModemStateStore
import functional.Either
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.utils.LinkUtils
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
class ChatbotWebViewActivityTest {
    private fun webViews(v: View): List<WebView> = when (v) {
        is WebView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theGatewayLinkOfTheLineOpensWithTheScenarioAndChannel() {
        val backEnd = StandIn.server
        StandIn.pointAppAt(backEnd)
        val app = ApplicationProvider.getApplicationContext<TimModemApplication>()
        val gw = app.appComponent.gwRepositoryProvider.get()
        val user = (gw.getLines(true).blockingGet() as Either.Success).value
        ModemStateStore.userState.set(user.copy(userName = backEnd.profile.userName))
        ModemStateStore.lineState.set(ModemLine.from(user.lines.first()))

        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        var link = ""
        LinkUtils.retrieveLink(gw) { (cli, result) ->
            ChatbotWebViewActivity.ChatbotLauncher.start(host, cli, (result as Either.Success).value.link.also { link = it }, "guasto")
        }
        for (i in 0..100) { shadowOf(Looper.getMainLooper()).idle(); if (link.isNotEmpty()) break; Thread.sleep(100) }
        val activity = Robolectric.buildActivity(ChatbotWebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(backEnd.baseUrl + "chatbot/?token=" + backEnd.issuedTokens.last(), link)
        assertEquals(1, webViews(activity.window.decorView).size)
        assertEquals("$link&startWelcome=false&runScenario=guasto&channel=APPTIMMODEM",
            ViewModelProvider(activity)[ChatbotWebViewViewModel::class.java].uiState.value.webview.url(activity))
    }
}
