package it.ixdevex.centoottantasette.api

import app.api.StandIn
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import backend.BackEndStandIn
import com.google.firebase.messaging.RemoteMessage
import it.ixdevex.centoottantasette.TimModemApplication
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
class FirebaseMessagingServiceTest {
    private val service get() = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()

    @Test
    fun messageIsShownAndOpensItsClickAction() {
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.example").setData(mapOf(
            "title" to "Fattura", "body" to "La fattura scade domani", "click_action" to "appmytimfisso://invoice/invoice")).build())
        val shown = shadowOf(ApplicationProvider.getApplicationContext<TimModemApplication>()
            .getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Fattura", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("La fattura scade domani", shown.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("appmytimfisso://invoice/invoice", shadowOf(shown.contentIntent).savedIntent.dataString)
    }

    @Test
    fun newTokenReachesTheBackEndWithThePushRegistration() {
        // A signed-in user's app: the gateway takes a registration only with a live token.
        val backEnd = StandIn.pointAppAt(BackEndStandIn().apply { start() })
        service.onNewToken("token-42")
        TimModemApplication.instance.appComponent.serviceProvider.get().registerPushLogin(false).blockingGet()
        assertEquals(2, backEnd.pushRegistrations.size)
        assertTrue(backEnd.pushRegistrations.all { it.contains("token-42") })
    }
}
