/*
 * Keeps an encrypted XML list of scheduled alert entries and sets the one-shot alarm that
 * AlertReceiver gets. Both methods use the same read-modify-write sequence: check that the file
 * exists under filesDir, read and decrypt through the lazily resolved store, parse it with a
 * Simple XML Persister, change the list, serialize it, and write it back encrypted. Any exception
 * in that sequence is logged and swallowed. So in scheduleWifiTurnOffAlarm the alarm stays set
 * even when recording the entry fails.
 */
package it.ixdevex.centoottantasette.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.appfiles.AlertNotificationList
import it.ixdevex.centoottantasette.model.modem.ReminderObject
import it.ixdevex.centoottantasette.push.AlertReceiver

import logging.Logger

import java.io.File
import java.io.StringWriter
import java.util.Calendar

import org.simpleframework.xml.core.Persister

object AlertNotificationUtils {

    /**
     * Resolved on the first `.value` access, so the delegate is reached only when a method first
     * reads or writes the list.
     */
    val alertListStore = lazy {
        AppComponentDelegate.instance.delegate.networkClient
    }

    fun removeFromNotificationList(time: Long) {
        try {
            val alertNotificationListFolder = File(
                TimModemApplication.getInstance().filesDir,
                "alertNotificationList.xml"
            )

            // A missing file gives an empty list, so the first write creates the file rather than
            // failing.
            val alertNotificationList = if (alertNotificationListFolder.exists()) {
                // The `false` argument reads in non-strict mode, so XML elements the class does
                // not map are ignored instead of throwing.
                alertListStore.value.readDecrypted("alertNotificationList.xml")
                    .let { Persister().read(AlertNotificationList::class.java, it, false) }
            } else {
                AlertNotificationList()
            }

            // The list is written back whether or not any entry matched.
            alertNotificationList.removeEntriesAtTime(time)
            val tw = StringWriter()
            Persister().write(alertNotificationList, tw)
            alertListStore.value.writeEncrypted(tw.toString() ,"alertNotificationList.xml")

        } catch (ex: Exception) {
            // Read, parse and write errors all end here, and the caller gets no signal that the
            // list was not updated.
            Logger.e("Error removeFromNotificationList: %s", ex.message)
        }
    }

    /**
     * A scheduledTime of 0 means "derive the time from reminder and record the entry"; any other
     * value sets the alarm at exactly that time and persists nothing.
     */
    fun scheduleWifiTurnOffAlarm(context: Context, lineName: String, reminder: String, phonenumber: String, scheduledTime: Long = 0) {

        var timeToSet = scheduledTime

        if(timeToSet == 0L) {
            // The reminder key's value is added as hours to now, e.g. 2 at 10:00 gives 12:00 in
            // milliseconds. An unknown key makes first() throw, and that throw is not caught here.
            timeToSet = Calendar.getInstance().apply {
                add(
                    Calendar.HOUR,
                    ReminderObject.entry.filterKeys { it == reminder }.values.first()
                )
            }.timeInMillis
        }

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val message = context.getString(R.string.notification_wifi_turn_off_text, lineName)
        val intent = Intent(context, AlertReceiver::class.java).apply {
            putExtra("alert_message", message)
            putExtra("notif_alert_id", 1001)
            putExtra("notif_alert_time", timeToSet)
        }
        // The fixed request code plus FLAG_CANCEL_CURRENT cancel any earlier PendingIntent for
        // this receiver, so only the newest alarm set here can fire. FLAG_IMMUTABLE is required by
        // newer Android targets.
        val pendingIntentRegistration =
            PendingIntent.getBroadcast(context, 1001, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeToSet, pendingIntentRegistration)

        if(scheduledTime == 0L) {
            try {
                val alertNotificationListFolder = File(
                    TimModemApplication.getInstance().filesDir,
                    "alertNotificationList.xml"
                )

                val alertNotificationList = if (alertNotificationListFolder.exists()) {
                    alertListStore.value.readDecrypted("alertNotificationList.xml")
                        .let { Persister().read(AlertNotificationList::class.java, it, false) }
                } else {
                    AlertNotificationList()
                }

                // The stored time is the same value removeFromNotificationList takes to drop
                // entries.
                val notifEntry = AlertNotificationList.NotificationEntry().apply {
                    cli = phonenumber
                    ssid = lineName
                    time = timeToSet
                }
                // No duplicate check: each call appends a new entry.
                alertNotificationList.entries.add(notifEntry)
                val tw = StringWriter()
                Persister().write(alertNotificationList, tw)
                alertListStore.value.writeEncrypted(tw.toString(), "alertNotificationList.xml")
            } catch (ex: Exception) {
                Logger.e("Error addToNotificationList: %s", ex.message)
            }
        }
    }


}
