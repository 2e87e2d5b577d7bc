package it.ixdevex.centoottantasette.receiver

import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import it.ixdevex.centoottantasette.data.appfiles.AlertNotificationList
import it.ixdevex.centoottantasette.utils.AlertNotificationUtils
import it.ixdevex.centoottantasette.utils.CheckupNotificationProvider
import java.io.StringWriter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.simpleframework.xml.core.Persister

@RunWith(RobolectricTestRunner::class)
class BootReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun bootSetsTheSavedInvoiceMemoAndCheckupAlarmsAgain() {
        val store = AlertNotificationUtils.alertListStore.value
        val memoAt = System.currentTimeMillis() + 3_600_000
        val memos = AlertNotificationList().apply {
            entries += AlertNotificationList.NotificationEntry().apply { time = memoAt; cli = "0612345678"; ssid = "Casa" }
        }
        store.writeEncrypted(StringWriter().also { Persister().write(memos, it) }.toString(), "alertNotificationList.xml")
        store.writeEncrypted("<invoices><conto><numeroFattura>F77</numeroFattura>" +
            "<dataScadenza>10/01/2030</dataScadenza></conto></invoices>", "alertInvoicesList.xml")
        CheckupNotificationProvider.prefs.checkupNotificationTime = memoAt + 1

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()

        val set = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .associate { shadowOf(it.operation).savedIntent.extras!!.get("notif_alert_id") to it.triggerAtMs }
        assertEquals(setOf(1001, 1002, "F77".hashCode()), set.keys)
        assertEquals(memoAt, set[1001])
        assertEquals(memoAt + 1, set[1002])
    }
}
