package it.ixdevex.centoottantasette.ui.startup.loading

import android.hardware.biometrics.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricViewModel
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import app.dispatch2.ModemStateStore
import android.os.Looper
import java.time.Duration
import it.ixdevex.centoottantasette.ui.startup.StartupActivity
import org.robolectric.Shadows.shadowOf
import it.ixdevex.centoottantasette.ui.login.LoginActivity
import it.ixdevex.centoottantasette.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/** Fingerprint login: offered after a login and accepted, then asked for at the next start, where a known finger logs in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FingerprintStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun fingerprintAcceptedAtLoginLogsInAtTheNextStart() {
        val biometrics = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(BiometricManager::class.java)
        Shadow.extract<ShadowBiometricManager>(biometrics).apply { setCanAuthenticate(true); setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG) }
        ModemStateStore.userState.release()
        StandIn.useThisTestsGraph()
        val backEnd = StandIn.pointAppAt()
        ActivityScenario.launch(LoginActivity::class.java).use {
            compose.onNodeWithText("Login Acme Pro").performClick()
            compose.onNodeWithText("Username").performTextInput(backEnd.profile.userName)
            compose.onNodeWithText("Password").performTextInput(backEnd.password)
            compose.onNodeWithText("ACCEDI").performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Sì").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Sì").performClick()
        }
        ModemStateStore.userState.release()

        // The next start (its onboarding first), where the prompt asks for the finger that the user gives.
        compose.mainClock.autoAdvance = false // the loading animation runs forever
        ActivityScenario.launch(StartupActivity::class.java).use { scenario ->
            // Each agreement's card shows its text, whose close (Chiudi) accepts it.
            for (text in listOf("Avanti", "End", "Leggi e accetta Termini", "Chiudi", "Leggi l’informativa Privacy", "Chiudi")) {
                pass(1500) { compose.onAllNodes(hasText(text, substring = true) or hasContentDescription(text)).fetchSemanticsNodes().isNotEmpty() }
                compose.onNode(hasText(text, substring = true) or hasContentDescription(text)).performClick()
                pass(1500) { false }
            }
            pass(20000) { prompt(scenario) != null }
            prompt(scenario)!!.onAuthenticationSucceeded(recognised())
            var next: android.content.Intent? = null
            pass(60000) { scenario.onActivity { next = shadowOf(it).peekNextStartedActivity() }; next != null }
            assertEquals(MainActivity::class.java.name, next?.component?.className)
            assertEquals(true, ModemStateStore.userState.get().isLoggedIn)
        }
    }

    private fun pass(ms: Long, until: () -> Boolean) {
        for (i in 0 until ms / 50) {
            if (until()) return
            compose.mainClock.advanceTimeBy(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20)
        }
    }

    /** The callback that the app registered with BiometricPrompt, once the prompt is up. */
    private fun prompt(scenario: ActivityScenario<StartupActivity>): BiometricPrompt.AuthenticationCallback? {
        var callback: BiometricPrompt.AuthenticationCallback? = null
        scenario.onActivity {
            if (it.supportFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment") != null) callback = BiometricViewModel::class.java
                .getDeclaredMethod("getClientCallback").apply { isAccessible = true }
                .invoke(ViewModelProvider(it)[BiometricViewModel::class.java]) as BiometricPrompt.AuthenticationCallback
        }
        return callback
    }

    /** What the system's prompt reports for a recognised finger. */
    private fun recognised() = BiometricPrompt.AuthenticationResult::class.java
        .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.java).apply { isAccessible = true }
        .newInstance(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
}
