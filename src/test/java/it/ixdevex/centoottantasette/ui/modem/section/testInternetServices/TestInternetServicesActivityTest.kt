package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.api.StandIn
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesViewModel.ServiceResultStatus
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesViewModel.TestStatus
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class TestInternetServicesActivityTest {
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, as the start's
    fun pingsTheConfigServicesAndShowsEachResult() {
        StandIn.useConfigOf()
        ShadowChoreographer.setPaused(true) // frames wait for the clock, as on a device: the rows' spinners run on
        val activity = Robolectric.buildActivity(TestInternetServicesActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val vm = ViewModelProvider(activity)[TestInternetServicesViewModel::class.java]

        // The button's label lies inside the window, where a finger sees and taps it.
        fun shown(text: String) = ModemHome.views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }
            .first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text }.boundsInWindow
        val label = shown("Avvia test")
        assertTrue(label.toString(), label.width > 0 && label.bottom <= activity.window.decorView.height)
        ModemHome.tap(activity, "Avvia test")
        for (i in 0..200) { if (vm.uiState.value.status == TestStatus.COMPLETE) break; Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

        val lines = vm.uiState.value.lines.associateBy { it.name }
        assertEquals(TestStatus.COMPLETE, vm.uiState.value.status)
        assertEquals(ServiceResultStatus.SUCCESS, lines.getValue("Back end").status)
        assertEquals(ServiceResultStatus.SUCCESS, lines.getValue("Loopback").status)
        // Each service's row shows on the screen, with its measured times or what went wrong.
        ModemHome.idle(2000)
        val texts = ModemHome.texts(activity)
        assertTrue(texts.toString(), listOf("MODEM", "DNS", "Back end", "Loopback", "Max").all { it in texts })
        // Once the list has scrolled to the last result (the frames that Compose asked for run, then a layout), the
        // first row, the modem's, lies inside the window too: the page scrolls as one, not its list alone.
        ModemHome.resumeComposeFrames()
        ModemHome.idle(2000)
        ModemHome.texts(activity)
        val modem = shown("MODEM")
        assertTrue(modem.toString(), modem.height > 0 && modem.top >= 0 && modem.bottom <= activity.window.decorView.height)
    }
}
