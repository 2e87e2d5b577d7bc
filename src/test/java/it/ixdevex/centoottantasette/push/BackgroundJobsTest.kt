package it.ixdevex.centoottantasette.push

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.api.FirebaseMessagingService
import it.ixdevex.centoottantasette.ui.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/** The background jobs' notifications, opened while the app runs: MainActivity (singleTop) follows their link. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class BackgroundJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun pushOpenedOverTheHomeOpensTheTabOfItsLink() {
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        Robolectric.buildService(FirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app@fcm.example").setData(mapOf("title" to "Modem", "click_action" to "appmytimfisso://open/modem")).build())
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent.send()
        // The system hands the content intent to the MainActivity on top.
        main.newIntent(shadowOf(app).nextStartedActivity)
        repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) }
        assertTrue(main.get().findViewById<BottomNavigationView>(R.id.nav_view).menu.findItem(R.id.navigation_modem).isChecked)
    }
}
