/*
 * Restores alarms after the device boots or the app is updated, since alarms set with AlarmManager
 * do not survive a reboot. It reads the encrypted invoice list and the saved Wi-Fi memo list and
 * schedules each entry again, then re-arms the check-up memo if a time is still stored. Each list
 * is handled in its own try block, so a failure reading one still lets the other list and the
 * check-up memo be restored.
 */
package it.ixdevex.centoottantasette.receiver

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.callbacks.InvoiceList
import app.security.AlertScheduler
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.appfiles.AlertNotificationList
import it.ixdevex.centoottantasette.utils.AlertNotificationUtils
import it.ixdevex.centoottantasette.utils.CheckupNotificationProvider as AlertSchedulerUtils
import java.io.File
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale
import logging.Logger
import org.simpleframework.xml.core.Persister

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            // MY_PACKAGE_REPLACED is delivered only to the app that was updated, so this runs
            // after this app's own updates as well as after boot.
            Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED -> {
                try {
                    // recupero la lista XML delle fatture registrate per l'alert <InvoiceList>
                    if (File(TimModemApplication.instance.filesDir, "alertInvoicesList.xml").exists()) {
                        val input = AlertNotificationUtils.alertListStore.value.readDecrypted("alertInvoicesList.xml")
                        val invoices = Persister().read(InvoiceList::class.java, input, false)
                        for (invoice in invoices.invoices) {
                            // Each saved invoice is passed back to AlertScheduler.scheduleAlert in
                            // list order, whatever its due date.
                            AlertScheduler.scheduleAlert(context, invoice)
                        }
                    }
                } catch (e: Exception) {
                    Logger.e("Error checkInvoiceAlarmFrom187: " + e.message)
                }
                try {
                    // ripianifico le notifiche salvate
                    if (File(TimModemApplication.instance.filesDir, "alertNotificationList.xml").exists()) {
                        val input = AlertNotificationUtils.alertListStore.value.readDecrypted("alertNotificationList.xml")
                        for (entry in Persister().read(AlertNotificationList::class.java, input, false).entries) {
                            // Each entry is rescheduled with its stored ssid, cli and time, and
                            // the second argument is always an empty string here.
                            AlertNotificationUtils.scheduleWifiTurnOffAlarm(context, entry.ssid, "", entry.cli, entry.time)
                        }
                    }
                } catch (e: Exception) {
                   Logger.e("Error checkNotification: %s", e.message)
                }


                // Format.format receives the Long millisecond value, so a stored 0 prints the
                // epoch start, which is what appears when no check-up memo is pending.
                val format: Format = SimpleDateFormat("dd/MM/yyy HH:mm:ss", Locale.ROOT)
                Logger.e("Setting notification after Reboot or Update at " + format.format(
                        AlertSchedulerUtils.prefs.checkupNotificationTime))
                AlertSchedulerUtils.prefs.also {
                    // AlertReceiver writes zero once the memo has fired, so only a memo still
                    // waiting is re-armed.
                    if(it.checkupNotificationTime>0L) {
                        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                        val checkupTime = it.checkupNotificationTime
                        // Type 0 is AlarmManager.RTC_WAKEUP, so checkupTime is read as wall-clock
                        // milliseconds and the alarm wakes the device. getAlertIntent supplies the
                        // broadcast for that time.
                        alarmManager.set(0,
                            checkupTime,
                            AlertSchedulerUtils.getAlertIntent(context, checkupTime))
                    }
                }
            }
        }
    }
}
