package it.ixdevex.centoottantasette.ui.modem.section.testPing

import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import app.di.AppComponentImpl
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** At the end of a ping the kept test report goes to the monitoring systems that the config turns on. */
@RunWith(RobolectricTestRunner::class)
class TestPingViewModelTest {
    private val backEnd = StandIn.backEnd()
    private val app = ApplicationProvider.getApplicationContext<TimModemApplication>()

    @After
    fun stop() = backEnd.stop()

    @Test
    fun reportGoesToRegmanAndHdmWhenTheConfigAsks() {
        ModemStateStore.configState.get().modem.apply { monitoringRegman = true; monitoringHdmfe = true }
        StatsManager.addWifiTestReport(app, AGSaveResponse(), -50, false, 90f, 60f, 30f)
        val component = app.appComponent
        val viewModel = TestPingViewModelFactory(component.converterProvider.get(), AppComponentImpl.provideMapper(),
            component.modemRepositoryProvider.get()).create(TestPingViewModel::class.java)

        viewModel.calcAndSendJitter(app, listOf(10.0, 14.0, 12.0), "Google", "8.8.8.8", 12)
        repeat(100) { if (backEnd.events.size < 2) Thread.sleep(50) }

        assertEquals(setOf("regman", "hdm"), backEnd.events.map { it.system }.toSet())
    }
}
