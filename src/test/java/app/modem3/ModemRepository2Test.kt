package app.modem3

import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.apismb.response.UserInfoResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The business gateway client (SmbAuthService, GatewayService) of the app's graph, on the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class ModemRepository2Test {
    private val backEnd = StandIn.backEnd()
    private val component get() = ApplicationProvider.getApplicationContext<TimModemApplication>().appComponent

    @After
    fun stop() = backEnd.stop()

    @Test
    fun businessUserInfoComesFromTheBackEnd() {
        val info = component.serviceProvider.get().getAppInfo().blockingGet() as UserInfoResponse

        assertEquals(backEnd.profile.userName, info.login)
        assertEquals(backEnd.lines.map { it.lineNumber }, info.modelLines.map { it.fullNumber })
    }
}
