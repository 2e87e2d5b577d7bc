package it.ixdevex.centoottantasette.push

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.util.Calendar
import app.callbacks.InvoiceList
import app.security.AlertScheduler
import it.ixdevex.centoottantasette.model.modem.ReminderObject
import it.ixdevex.centoottantasette.utils.AlertNotificationUtils
import it.ixdevex.centoottantasette.utils.CheckupNotificationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.simpleframework.xml.core.Persister

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class AlertReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val store get() = AlertNotificationUtils.alertListStore.value

    /** The system's part: the last alarm set goes off; the notification that it posts. */
    private fun fire(): Notification {
        alarms.scheduledAlarms.last().operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
    }

    private fun Notification.link() = shadowOf(contentIntent).savedIntent.dataString

    @Test
    fun wifiOffMemoFiresOpensItsLinkAndLeavesTheSavedList() {
        AlertNotificationUtils.scheduleWifiTurnOffAlarm(app, "Casa", ReminderObject.THREE_HOURS, "0612345678")
        assertTrue(store.readDecrypted("alertNotificationList.xml")!!.contains("0612345678"))
        val shown = fire()
        assertEquals("appmytimfisso://wifi_alert", shown.link())
        assertTrue(shown.extras.getString(Notification.EXTRA_TEXT)!!.contains("Casa"))
        assertFalse(store.readDecrypted("alertNotificationList.xml")!!.contains("0612345678"))
    }

    @Test
    fun checkupMemoFiresOpensItsLinkAndClearsItsTime() {
        CheckupNotificationProvider.scheduleCheckup(app, 0L)
        assertTrue(CheckupNotificationProvider.prefs.checkupNotificationTime > System.currentTimeMillis())
        assertEquals("appmytimfisso://open/modem/checkup_notification", fire().link())
        assertEquals(0L, CheckupNotificationProvider.prefs.checkupNotificationTime)
    }

    @Test
    fun invoiceAlertFiresOpensTheInvoiceLinkAndLeavesTheList() {
        store.writeEncrypted("<invoices><conto><numeroFattura>F77</numeroFattura><numeroTelefono>0612345678" +
            "</numeroTelefono><dataScadenza>10/01/2030</dataScadenza></conto></invoices>", "alertInvoicesList.xml")
        val invoice = Persister().read(InvoiceList::class.java, store.readDecrypted("alertInvoicesList.xml"), false).invoices.single()
        AlertScheduler.scheduleAlert(app, invoice)
        // The day before the due date, between 14:00 and 16:59.
        val at = Calendar.getInstance().apply { timeInMillis = alarms.scheduledAlarms.last().triggerAtMs }
        assertEquals(9, at.get(Calendar.DAY_OF_MONTH))
        assertTrue(at.get(Calendar.HOUR_OF_DAY) in 14..16)
        // Both pending intents say their mutability, as the system requires of an app that targets SDK 31 or later.
        assertTrue(shadowOf(alarms.scheduledAlarms.last().operation).isImmutable)
        val shown = fire()
        assertTrue(shadowOf(shown.contentIntent).isImmutable)
        assertEquals("appmytimfisso://invoice/invoice", shown.link())
        assertTrue(shown.extras.getString(Notification.EXTRA_TEXT)!!.contains("F77"))
        assertTrue(shadowOf(shown.contentIntent).savedIntent.getStringExtra("ui_alert_message")!!.contains("F77"))
        assertFalse(store.readDecrypted("alertInvoicesList.xml")!!.contains("F77"))
    }
}
