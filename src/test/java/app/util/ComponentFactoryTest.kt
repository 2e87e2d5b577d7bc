package app.util

import app.api.StandIn
import app.tracking.LoginErrorTrack
import org.junit.Assert.assertTrue
import org.junit.Test

class ComponentFactoryTest {
    @Test
    fun trackedPageReachesTheAnalyticsStandIn() {
        val server = StandIn.server
        server.pointAppHere()
        val info = LoginErrorTrack.loginError()

        ComponentFactory.trackError(info)

        val deadline = System.currentTimeMillis() + 5000
        while (server.events.none { it.system == "analytics" && it.body.contains(info.pagina) } && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertTrue(server.events.any { it.system == "analytics" && it.body.contains(info.pagina) && it.body.contains("Errore:Fisso") })
    }
}
