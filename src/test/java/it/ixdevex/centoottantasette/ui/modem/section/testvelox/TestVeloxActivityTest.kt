package it.ixdevex.centoottantasette.ui.modem.section.testvelox

import androidx.lifecycle.ViewModelProvider
import app.api.StandIn
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.home.adapter.HomeFragmentShortcutsAdapter
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class TestVeloxActivityTest {
    @After fun finish() = ModemHome.finish()

    @Test
    fun homeSpeedShortcutRunsTheModemsTestAndReportsIt() {
        StandIn.server.veloxTests.clear() // the shared back end keeps the earlier tests' runs
        ModemHome.fritzbox(address = "127.44.44.62")
        val main = ModemHome.connect()
        // The Home shortcut "Velocità linea", as its tap hands it to the activity.
        main.onItemClick(HomeFragmentShortcutsAdapter.ALL_SHORTCUTS.first { it.title == R.string.shortcuts_test_speed }.action)
        val velox = Robolectric.buildActivity(TestVeloxActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ModemHome.idle(15000) { "AVVIA TEST" in ModemHome.texts(velox) }
        ModemHome.tap(velox, "AVVIA TEST")
        val tests = StandIn.server.veloxTests
        val state = ViewModelProvider(velox)[TestVeloxViewModel::class.java].uiState
        ModemHome.idle(30000) { state.value.results.isNotEmpty() }

        // The modem measured the download, then the upload; the newest result holds both, and RegMan got the report.
        assertEquals(listOf("Upload" to "OK", "Download" to "OK"), tests.map { it.tipoTest to it.esito })
        val newest = state.value.results.first()
        assertEquals(tests.map { it.risultato.toFloat() }, listOf(newest.up, newest.down))
        assertTrue(StandIn.server.events.any { it.system == "regman" && "TestTr143" in it.body })
    }

    @Test
    fun cancelOnTheExitQuestionStaysOnTheRunningTest() {
        ModemHome.fritzbox(address = "127.44.44.66")
        val main = ModemHome.connect()
        main.onItemClick(HomeFragmentShortcutsAdapter.ALL_SHORTCUTS.first { it.title == R.string.shortcuts_test_speed }.action)
        val velox = Robolectric.buildActivity(TestVeloxActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ModemHome.idle(15000) { "AVVIA TEST" in ModemHome.texts(velox) }
        val state = ViewModelProvider(velox)[TestVeloxViewModel::class.java].uiState
        // AVVIA TEST, then back while the test runs: the screen asks whether to leave.
        state.value.startTest(velox)
        velox.onBackPressedDispatcher.onBackPressed()
        val question = "Il test è in corso: vuoi interromperlo e uscire?"
        ModemHome.idle(5000) { question in ModemHome.texts(velox) }
        ModemHome.tap(velox, "Annulla")

        assertFalse(velox.isFinishing)
        assertFalse(question in ModemHome.texts(velox))
    }
}
