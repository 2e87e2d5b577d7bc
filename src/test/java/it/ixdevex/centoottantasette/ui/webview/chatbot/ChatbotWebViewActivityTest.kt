package it.ixdevex.centoottantasette.ui.webview.chatbot

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import app.dispatch2.ModemStateStore
import backend.ChatbotPage
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.ui.assistenza.ticket.report.TicketReportFragment
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ChatbotWebViewActivityTest {
    private fun webViews(v: View): List<WebView> = when (v) {
        is WebView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theReportsHealthyInternetLightOpensTheGatewayLinkWithItsScenarioAndChannelAndItsLinksGoOutOrStay() {
        val backEnd = StandIn.pointAppAt()
        StandIn.useThisTestsGraph()
        val line = ModemHome.logIn()
        ModemStateStore.lineState.set(ModemLine(ModemHome.CLI, line, Modem.Type.None, false))
        // The line's status as the hub's faults check leaves it (no fault).
        ModemStateStore.lineStatusState.set(LineAssistanceStatus.toLineStatus(line, Modem.Type.None, arrayListOf()))
        val app = ApplicationProvider.getApplicationContext<TimModemApplication>()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // As the hub's report link opens it; its internet light (the list's third row) has no fault.
        activity.onFragmentSelected(TicketReportFragment())
        val internet = { activity.findViewById<RecyclerView>(R.id.container_rv)?.findViewHolderForAdapterPosition(2)?.itemView }
        ModemHome.idle(5000) { internet() != null }
        ModemHome.idle(1000) // rows take taps a second after the start (their listener drops quicker taps)
        internet()!!.performClick()
        var started: Intent? = null
        ModemHome.idle(5000) { started = started ?: generateSequence { shadowOf(activity).nextStartedActivity }
            .firstOrNull { it.component?.className == ChatbotWebViewActivity::class.java.name }; started != null }

        val chatbot = Robolectric.buildActivity(ChatbotWebViewActivity::class.java, started).setup().get()
        // The page that the chatbot's WebView loads, once Compose has drawn it.
        ModemHome.resumeComposeFrames()
        val loaded = { webViews(chatbot.window.decorView).singleOrNull()?.let { shadowOf(it).lastLoadedUrl } }
        ModemHome.idle(5000) { loaded() != null }
        assertEquals(backEnd.baseUrl + "chatbot/?token=" + backEnd.issuedTokens.last() + "&startWelcome=false&runScenario=internet_timmodem&channel=APPTIMMODEM",
            loaded())

        // The page's links: the operator's site, outside the chat and the gateway, opens in the browser; a page of
        // the chat loads in the WebView (its client takes both).
        val view = webViews(chatbot.window.decorView).single()
        val link = { url: String -> object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url); override fun isForMainFrame() = true; override fun isRedirect() = false
            override fun hasGesture() = true; override fun getMethod() = "GET"; override fun getRequestHeaders() = emptyMap<String, String>() } }
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, link(ChatbotPage.SITE)))
        val browser = shadowOf(chatbot).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to ChatbotPage.SITE, browser.action to browser.dataString)
        val chat = backEnd.baseUrl + "chatbot/?token=" + backEnd.issuedTokens.last()
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, link(chat)))
        ModemHome.idle(5000) { ModemHome.resumeComposeFrames(); loaded() == chat }
        assertEquals(chat, loaded())
    }
}
