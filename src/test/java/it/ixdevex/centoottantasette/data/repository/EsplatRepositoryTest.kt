package it.ixdevex.centoottantasette.data.repository

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.api.StandIn
import functional.Either
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.esplat.request.HdaSendEventBody
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ESPLAT proxy client (EsplatApiProvider) as the assistance screens get it, on the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class EsplatRepositoryTest {
    private val backEnd = StandIn.backEnd()
    private val component get() = ApplicationProvider.getApplicationContext<TimModemApplication>().appComponent

    @After
    fun stop() = backEnd.stop()

    @Test
    fun assistanceEventReachesTheProxy() {
        val body = HdaSendEventBody("0612345678", "jsession-1", "IPHONE_CREATE_TICKET", HdaSendEventBody.userProfile(User.EMPTY), emptyList())
        var result: Any? = null
        EsplatRepository(component.configProvider.get()).sendEvent(body).subscribe({ result = it }, { result = it })
        repeat(100) { if (result == null) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) } }

        assertTrue(result.toString(), result is Either.Success<*>)
        assertTrue(backEnd.events.any { it.system == "esplat" && "IPHONE_CREATE_TICKET" in it.body })
    }
}
