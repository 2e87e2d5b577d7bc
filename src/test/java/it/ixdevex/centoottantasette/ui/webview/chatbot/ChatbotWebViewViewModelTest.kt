package it.ixdevex.centoottantasette.ui.webview.chatbot

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import com.kevinnzou.web.WebViewNavigator
import it.ixdevex.centoottantasette.TimModemApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatbotWebViewViewModelTest {
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun linksOffTheChatbotHostsOpenOutsideTheApp() {
        StandIn.useConfigOf()
        val app = ApplicationProvider.getApplicationContext<TimModemApplication>()
        val webview = ChatbotWebViewViewModel(app.appComponent.preferencesProvider.get()).uiState.value.webview
        val navigator = WebViewNavigator(CoroutineScope(Dispatchers.Unconfined))

        webview.onShouldOverrideUrlLoading(app, navigator, request(StandIn.server.baseUrl + "chatbot/next"))
        assertNull(shadowOf(app).nextStartedActivity)
        webview.onShouldOverrideUrlLoading(app, navigator, request("https://shop.example/offerte"))
        val outside = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals("https://shop.example/offerte", outside.dataString)
    }
}
