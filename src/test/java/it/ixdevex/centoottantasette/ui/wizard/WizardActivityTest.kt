package it.ixdevex.centoottantasette.ui.wizard

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.modem.WizardState
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class WizardActivityTest {
    private fun roots(v: View): List<ViewRootForTest> = when (v) {
        is ViewRootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    private val app get() = ApplicationProvider.getApplicationContext<TimModemApplication>()

    private fun open(state: WizardState): WizardActivity {
        StandIn.useConfigOf()
        val intent = Intent(app, WizardActivity::class.java).putExtra("wizard_state", state)
        val activity = Robolectric.buildActivity(WizardActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    private fun WizardActivity.tap(text: String) = roots(window.decorView).flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
        .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
            n.config.getOrNull(SemanticsActions.OnClick) != null }
        .config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun identificationCardOpensTheConnectedDevicesAndCloses() {
        val activity = open(WizardState.IdentificationDevicesWizard)
        activity.tap("Collegamento")
        assertEquals("myapp://guestwifiwizard/dispositivi_tutti", shadowOf(app).broadcastIntents.last().dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fwaWizardShowsItsSectionsAndItsLinkLeadsToTheLine() {
        val activity = open(WizardState.FwaWizard)
        val texts = roots(activity.window.decorView).flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        assertTrue(texts.contains(activity.getString(R.string.wizard_fwa_title_outdoor_vs_indoor_section)))
        activity.tap(activity.getString(R.string.wizard_fwa_info_navigation_test_section_to_nav_test))
        assertEquals("myapp://open/modem/linea", shadowOf(app).broadcastIntents.last().dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fwaWizardBackClosesItToTheScreenThatOpenedIt() {
        val activity = open(WizardState.FwaWizard)
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun repeaterGuideLeadsToTheModemWifiAndCloses() {
        val activity = open(WizardState.WizardRepeater)
        activity.tap(activity.getString(R.string.wizard_repeater_firstpoint))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("myapp://repeaterwizard/modem/wifi", shadowOf(app).broadcastIntents.last().dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun repeaterLedRowOpensTheRepeatersLegendPage() {
        // The page that the web view opens is one of the app's assets, titled with its repeater.
        val activity = open(WizardState.WizardRepeater)
        activity.tap(activity.getString(R.string.wizard_repeater_modem_led))
        val url = shadowOf(app).nextStartedActivity.dataString!!
        val page = app.assets.open(url.removePrefix("file:///android_asset/")).bufferedReader().use { it.readText() }
        assertEquals("Legenda LED Sercomm RP562B", org.jsoup.Jsoup.parse(page).title())
    }

    @Test
    fun repeaterAndIdentificationWizardsTurnedKeepTheirLinks() {
        // The activity recreated (a rotation) restores its fragment by its class, then shows the wizard again.
        StandIn.useConfigOf()
        for ((state, text) in listOf(WizardState.WizardRepeater to app.getString(R.string.wizard_repeater_firstpoint),
                WizardState.IdentificationDevicesWizard to "Collegamento")) {
            val intent = Intent(app, WizardActivity::class.java).putExtra("wizard_state", state)
            val activity = Robolectric.buildActivity(WizardActivity::class.java, intent).setup().recreate().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            activity.tap(text)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun devicesGuideLeadsToTheModemsWifiAndCloses() {
        // The Home's devices card once the modem is found, as it hands the wizard its state: the guide leads to
        // the modem's Wi-Fi section (WPS, QR code).
        val activity = open(WizardState.DevicesWizard(true))
        activity.findViewById<View>(R.id.guide_layout).performClick()
        assertEquals("myapp://repeaterwizard/modem/wifi", shadowOf(app).broadcastIntents.last().dataString)
        assertTrue(activity.isFinishing)
    }
}
