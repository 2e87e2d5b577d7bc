package it.ixdevex.centoottantasette.ui.settings

import android.hardware.biometrics.BiometricManager
import android.os.Looper
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import app.dispatch2.ModemStateStore
import app.helpers.DataUtils
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.util.CertClientProvider
import it.ixdevex.centoottantasette.utils.AlertNotificationUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class SettingsActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backEnd = StandIn.server

    @Before
    fun pointAtTheBackEnd() {
        // Logged out (a user left by another test adds its own menu items above these).
        app.dispatch2.ModemStateStore.userState.release()
        StandIn.pointAppAt(backEnd)
    }

    @Test
    fun menuRoutesOpenTheirScreensAndTheGuide() {
        ActivityScenario.launch(SettingsActivity::class.java).use { scenario ->
            compose.onNodeWithText("Informativa Privacy").performClick()
            compose.waitForIdle()
            compose.onNodeWithText("Informativa privacy", substring = true).assertExists()
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.onNodeWithText("Guida").performClick()
            compose.waitForIdle()
            var guide: android.content.Intent? = null
            scenario.onActivity { guide = shadowOf(it).nextStartedActivity }
            assertEquals(GuideActivity::class.java.name, guide?.component?.className)
            // The guide shows its first page; its end button closes it, back to the settings.
            ActivityScenario.launch<GuideActivity>(guide).use { pages ->
                compose.onNodeWithContentDescription("preview image 0").assertExists()
                compose.onNodeWithText("End").performClick()
                compose.waitForIdle()
                pages.onActivity { assertTrue(it.isFinishing) }
            }
        }
    }

    @Test
    fun signedOutTheLoginRowAndTheNotificationsHeadingsReadLightOnTheBluePage() {
        ActivityScenario.launch(SettingsActivity::class.java).use {
            assertLight(compose.onNodeWithText("Login"))
            compose.onNodeWithText("Notifiche").performClick()
            compose.waitForIdle()
            assertLight(compose.onNodeWithText("Notifiche app Nova Modem"))
            assertLight(compose.onNodeWithText("Seleziona le linee", substring = true))
        }
    }

    @Test
    fun notificationsListTheWifiMemoThatTheNetworkDetailScheduled() {
        // The memo list's store is looked up once a process, as on a phone; here it must be this test's graph's.
        StandIn.useThisTestsGraph()
        AlertNotificationUtils.alertListStore.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(AlertNotificationUtils.alertListStore, app.di.AppComponentDelegate.instance.delegate.networkClient)
        // As the network detail does when the user switches a network on with a memo of 3 hours.
        AlertNotificationUtils.scheduleWifiTurnOffAlarm(ApplicationProvider.getApplicationContext(), "Casa-WiFi", "3 ore", "0612345678")
        ActivityScenario.launch(SettingsActivity::class.java).use {
            compose.onNodeWithText("Notifiche").performClick()
            compose.waitForIdle()
            compose.onNodeWithText("Casa-WiFi", substring = true).assertExists()
            compose.onNodeWithText("0612345678", substring = true).assertExists()
        }
    }

    @Test
    fun notificationsListTheSignedInUsersLinesAndACardTappedTurnsItsConsentOverAtTheGateway() {
        ModemStateStore.userState.set(User(userName = backEnd.profile.userName))
        backEnd.consents.clear()
        try {
            ActivityScenario.launch(SettingsActivity::class.java).use {
                compose.onNodeWithText("Notifiche").performClick()
                compose.waitUntil(10_000) { compose.onAllNodesWithText("0298765432").fetchSemanticsNodes().isNotEmpty() }
                compose.onNodeWithText("0612345678").assertExists()
                // The line's card turns its consent off: the push login's lines carry it to the gateway (the answers
                // come back on the main thread, which the wait lets run).
                compose.onNodeWithText("0298765432").click()
                compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); backEnd.consents["0298765432"] == false }
                assertTrue(backEnd.consents["0612345678"] != false)
            }
        } finally {
            backEnd.consents.clear()
            ModemStateStore.userState.release()
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp") // a phone's screen: the switch lies on it
    fun deviceSyncLabelsItsSwitchAndOpensThePrivacyPage() {
        ModemStateStore.userState.set(User(userName = backEnd.profile.userName))
        val modem = ModemStateStore.configState.get().modem
        val syncOn = modem.gestioneSyncDispositivi
        modem.gestioneSyncDispositivi = true
        try {
            ActivityScenario.launch(SettingsActivity::class.java).use {
                compose.onNodeWithText("Sincronizzazione dispositivi").click()
                compose.waitForIdle()
                assertLight(compose.onAllNodesWithText("Sincronizzazione dispositivi").onLast())
                // A finger reaches the switch and turns it over, and back.
                compose.onNode(isToggleable()).assertIsDisplayed().assertIsOn().performClick()
                compose.onNode(isToggleable()).assertIsOff().performClick()
                compose.onNode(isToggleable()).assertIsOn()
                compose.onNodeWithText("Informativa privacy").click()
                compose.waitForIdle()
                compose.onNodeWithText("Testo dell'informativa", substring = true).assertExists()
            }
        } finally {
            modem.gestioneSyncDispositivi = syncOn
            ModemStateStore.userState.release()
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp") // the menu's last rows on the screen
    fun certificateShowsTheClientCertificateThatTheAppKeeps() {
        ActivityScenario.launch(SettingsActivity::class.java).use {
            compose.onNodeWithText("Certificato app").performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("31/12/2049", substring = true).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("App Acme Modem", substring = true).assertExists()
            compose.onNodeWithText("Contenuto").performClick()
            compose.onNodeWithText(DataUtils.sha256Hex(CertClientProvider.certificatePem), substring = true).assertExists()
        }
    }

    @Test
    fun aScreensHeaderArrowLeadsBackToTheMenu() {
        ActivityScenario.launch(SettingsActivity::class.java).use {
            compose.onNodeWithText("Informativa Privacy").performClick()
            compose.waitForIdle()
            // The header's arrow is the screen's first clickable node.
            compose.onAllNodes(hasClickAction()).onFirst().performClick()
            compose.waitForIdle()
            compose.onNodeWithText("Guida").assertExists()
        }
    }

    @Test
    fun fingerprintSwitchTurnsTheFingerprintLoginOn() {
        val biometrics = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(BiometricManager::class.java)
        Shadow.extract<ShadowBiometricManager>(biometrics).apply { setCanAuthenticate(true); setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG) }
        ModemStateStore.userState.set(User(userName = backEnd.profile.userName))
        try {
            ActivityScenario.launch(SettingsActivity::class.java).use { scenario ->
                compose.onNodeWithText("Impronta digitale").click()
                compose.waitForIdle()
                compose.onNode(isToggleable()).assertIsOff().performClick()
                compose.onNode(isToggleable()).assertIsOn()
                scenario.onActivity { assertTrue(it.notificationHelper.touchIdEnabled) }
            }
        } finally {
            ModemStateStore.userState.release()
        }
    }

    /** The node's text is laid out in a light colour, as the settings' blue page needs. */
    private fun assertLight(node: SemanticsNodeInteraction) {
        val layouts = mutableListOf<androidx.compose.ui.text.TextLayoutResult>()
        node.performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        assertTrue("${layouts.first().layoutInput.style.color}", layouts.first().layoutInput.style.color.luminance() > 0.5f)
    }

    /** A tap on the node's click action, wherever the small test window puts it. */
    private fun SemanticsNodeInteraction.click() = performSemanticsAction(SemanticsActions.OnClick)
}
