package app.modem3

import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import app.di.AppComponentImpl
import it.ixdevex.centoottantasette.TimModemApplication
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The monitoring repositories that the test screens post their reports with, as the app's graph gives them. */
@RunWith(RobolectricTestRunner::class)
class MonitoringRepositoriesTest {
    private val backEnd = StandIn.backEnd()
    private val component get() = ApplicationProvider.getApplicationContext<TimModemApplication>().appComponent

    @After
    fun stop() = backEnd.stop()

    @Test
    fun reportsReachRegmanAndHdm() {
        val xml = "<logEvent><eventType>WIFI_TEST</eventType></logEvent>"
        component.converterProvider.get().postMonitoringRegman("token-1", xml.toRequestBody("text/plain".toMediaType())).blockingGet()
        AppComponentImpl.provideMapper().postMonitoringHdm("Bearer jwt", "{\"report\":\"wifi\"}").blockingGet()

        assertEquals(listOf("regman" to xml, "hdm" to "{\"report\":\"wifi\"}"), backEnd.events.map { it.system to it.body })
    }
}
