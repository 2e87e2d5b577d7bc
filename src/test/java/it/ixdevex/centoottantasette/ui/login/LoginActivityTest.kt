package it.ixdevex.centoottantasette.ui.login

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.RunnerWebView
import it.ixdevex.centoottantasette.ui.webview.WebViewActivity
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class LoginActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backEnd = StandIn.server

    @Before
    fun pointAtTheBackEnd() {
        ModemStateStore.userState.release()
        StandIn.useThisTestsGraph()
        StandIn.pointAppAt(backEnd)
        // A phone has a WebView; Robolectric's package manager lists no such feature unless told.
        shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
            .setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
    }

    /** Opens the web login from the login screen's choice, signs in on its page and hands back its redirect with the code. */
    private fun webLogin(scenario: ActivityScenario<LoginActivity>): LoginActivity {
        compose.onNodeWithText("Login MyAcme").performClick()
        compose.waitForIdle()
        lateinit var activity: LoginActivity
        scenario.onActivity { activity = it }
        // The web login page opens with a PKCE challenge; the credentials typed on it lead to its redirect with the code.
        val web = shadowOf(activity).nextStartedActivityForResult
        val url = Uri.parse(web.intent.getStringExtra("base_url"))
        assertEquals("S256", url.getQueryParameter("code_challenge_method"))
        val page = Robolectric.buildActivity(WebViewActivity::class.java, Intent(web.intent)).setup().get()
        compose.waitForIdle()
        val browser = RunnerWebView()
        val screen = listOf(page.window.decorView)
        browser.host(screen)
        browser.command("fill", "user ${backEnd.profile.userName}", screen)
        browser.command("fill", "password ${backEnd.password}", screen)
        browser.command("submit", "", screen)
        assertTrue(page.isFinishing)
        val redirect = shadowOf(page).resultIntent
        assertEquals(backEnd.loginPage.issuedCodes.last(), redirect.data?.getQueryParameter("code"))
        shadowOf(activity).receiveResult(web.intent, shadowOf(page).resultCode, redirect)
        return activity
    }

    private fun waitFor(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < end) { compose.waitForIdle(); Thread.sleep(20) }
    }

    @Test
    fun consumerWebLoginExchangesTheCodeForTheGatewayTokensAndLandsWithTheLines() {
        ActivityScenario.launch(LoginActivity::class.java).use { scenario ->
            val activity = webLogin(scenario)
            val user = { ModemStateStore.userState.get() }
            waitFor { user().isLoggedIn }

            assertEquals(backEnd.issuedTokens.last(), activity.loginData.loginAccessToken)
            assertTrue(activity.loginData.userAutologin)
            // The profile's user lands with the gateway's fixed lines (its consistencies).
            assertEquals(backEnd.lines.map { it.lineNumber }, user().lines.map { it.fullNumber })
        }
    }

    @Test
    fun consumersFingerprintAnswerIsKeptAndTheLoginGoesHome() {
        // A phone online: the consumer's login asks the fingerprint question.
        val app = ApplicationProvider.getApplicationContext<Context>()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        ModemStateStore.checkupRunning = false
        try {
            ActivityScenario.launch(LoginActivity::class.java).use { scenario ->
                val activity = webLogin(scenario)
                waitFor { compose.onAllNodes(hasText("Sì")).fetchSemanticsNodes().isNotEmpty() }
                compose.onNodeWithText("Sì").performClick()
                compose.waitForIdle()
                assertTrue(activity.loginData.touchIdEnabled)
                assertEquals(false, ModemStateStore.checkupRunning)
                assertTrue(shadowOf(app as android.app.Application).broadcastIntents.any { it.dataString == "myapp://home/main" })
                assertTrue(activity.isFinishing)
            }
        } finally {
            ModemStateStore.checkupRunning = false // the store outlives the test
        }
    }

    @Test
    fun expiredSessionShowsItsPopupAndTurnsAutologinOffAndItsOkClosesTheLogin() {
        backEnd.sessionLifetimeMs = 0
        try {
            ActivityScenario.launch(LoginActivity::class.java).use { scenario ->
                val activity = webLogin(scenario)
                // The gateway answers the profile with GW007: the config's message, the user stays logged out.
                waitFor { compose.onAllNodes(hasText("La sessione è scaduta", substring = true)).fetchSemanticsNodes().isNotEmpty() }
                assertEquals(false, ModemStateStore.userState.get().isLoggedIn)
                assertEquals(false, activity.loginData.userAutologin)
                compose.onNodeWithText("OK").performClick()
                compose.waitForIdle()
                assertTrue(activity.isFinishing)
            }
        } finally {
            backEnd.sessionLifetimeMs = Long.MAX_VALUE
        }
    }
}
