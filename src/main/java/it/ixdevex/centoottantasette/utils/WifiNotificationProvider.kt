/*
 * Schedules the wifi reminder alarm and keeps a list of scheduled alerts in
 * alertNotificationList.xml in the app's files directory. scheduleWifiAlert sets an RTC_WAKEUP
 * alarm for AlertReceiver with notification id 1001. Only when it computed the time itself does it
 * append an entry holding the phone number, line name and time. removeFromNotificationList later
 * drops entries by that time. Both read the file with Simple XML's Persister, start from an empty
 * list when the file does not exist, and rewrite the whole file.
 */
package it.ixdevex.centoottantasette.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import injection.AppInjector
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.appfiles.AlertNotificationList
import it.ixdevex.centoottantasette.data.appfiles.AppFileStore
import it.ixdevex.centoottantasette.model.modem.ReminderObject
import it.ixdevex.centoottantasette.push.AlertReceiver
import java.io.File
import java.io.StringWriter
import java.util.Calendar
import logging.Logger
import org.simpleframework.xml.core.Persister

object WifiNotificationProvider {

  val fileProvider: AppFileStore by lazy { AppInjector.Holder.instance.fileStore() }

  /**
   * Removes the alarm with the given time from the stored notification list
   *
   * @param time alarm to remove
   */
  fun removeFromNotificationList(time: Long) {
    // Any read, parse or write failure is only logged, so callers get no signal that the list was
    // not updated.
    try {
      val notificationList: AlertNotificationList
      if (
        File(TimModemApplication.appContext!!.filesDir, "alertNotificationList.xml")
          .exists()
      ) {
        val oldXml = fileProvider.readFile("alertNotificationList.xml")
        notificationList = Persister().read(AlertNotificationList::class.java, oldXml, false)
      } else {
        notificationList = AlertNotificationList()
      }
      // Only the stored list changes here; the alarm itself is not cancelled by this method.
      notificationList.removeByTime(time)
      val writer = StringWriter()
      Persister().write(notificationList, writer)
      fileProvider.writeFile(writer.toString(), "alertNotificationList.xml")
    } catch (e: Exception) {
      Logger.e("Error removeFromNotificationList: ${e.message}")
    }
  }

  /** Schedules the wifi alert notification */
  fun scheduleWifiAlert(context: Context, lineName: String, reminder: String, phonenumber: String, time: Long) {
    var alertTimeTmp = time
    // A time of 0 means a new alert. The delay in hours is looked up by the reminder key in
    // ReminderObject.entry, so a key mapped to 24 fires one day from now. first() throws when no
    // key matches.
    if (alertTimeTmp == 0L) {
      val calendar = Calendar.getInstance()
      val reminderChosen = ReminderObject.entry
      calendar.add(Calendar.HOUR, reminderChosen.filter { it.key == reminder }.values.first())
      alertTimeTmp = calendar.timeInMillis
    }
    val alertTime = alertTimeTmp
    val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    val title = context.getString(R.string.notification_wifi_title, lineName)

    val alertReceiverIntent = Intent(context, AlertReceiver::class.java)
    alertReceiverIntent.putExtra("alert_message", title)
    alertReceiverIntent.putExtra("notif_alert_id", 1001)
    alertReceiverIntent.putExtra("notif_alert_time", alertTime)
    // Request code 1001 keeps this PendingIntent apart from the checkup alarm's 1002. The title
    // reaches the receiver as the alert_message extra.
    val pendingIntent =
      PendingIntent.getBroadcast(
        context,
        1001,
        alertReceiverIntent,
        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
      )

    am.set(AlarmManager.RTC_WAKEUP, alertTime, pendingIntent)
    // record the alarm only when it is newly scheduled
    if (time == 0L) {
      // Same load-or-create and full rewrite as removeFromNotificationList. A failure here is
      // logged after the alarm is already set, so the alarm can exist without a list entry.
      try {
        val notificationList: AlertNotificationList
        if (
          File(TimModemApplication.appContext!!.filesDir, "alertNotificationList.xml")
            .exists()
        ) {
          val oldXml = fileProvider.readFile("alertNotificationList.xml")
          notificationList = Persister().read(AlertNotificationList::class.java, oldXml, false)
        } else {
          notificationList = AlertNotificationList()
        }
        val entry = AlertNotificationList.NotificationEntry()
        entry.setCli(phonenumber)
        entry.setSsid(lineName)
        entry.setTime(alertTime)
        notificationList.notifications.add(entry)
        val writer = StringWriter()
        Persister().write(notificationList, writer)
        fileProvider.writeFile(writer.toString(), "alertNotificationList.xml")
      } catch (e: Exception) {
        Logger.e("Error addToNotificationList: ${e.message}")
      }
    }
  }
}
