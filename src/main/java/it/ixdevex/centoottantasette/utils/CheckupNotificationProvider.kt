/*
 * Schedules and cancels the checkup reminder alarm. The alarm fires AlertReceiver with
 * notification id 1002 and carries the alarm time as an extra. scheduleCheckup works out the next
 * time from the cached interval, saves it in prefs, cancels the old pending alarm and sets the new
 * one. Both cancel paths rebuild the PendingIntent through getAlertIntent, so the request code and
 * receiver match the alarm being cancelled.
 */
package it.ixdevex.centoottantasette.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.push.AlertReceiver
import java.util.Calendar
import kotlin.random.Random
import app.preferences.UserPreferences

object CheckupNotificationProvider {
  val prefs: UserPreferences by lazy { AppComponentDelegate.instance.delegate.sessionStore }

  fun getAlertIntent(context: Context, alertTime: Long): PendingIntent {
    val alertReceiverIntent = Intent(context, AlertReceiver::class.java)
    alertReceiverIntent.putExtra("notif_alert_id", 1002)
    alertReceiverIntent.putExtra("notif_alert_time", alertTime)
    return PendingIntent.getBroadcast(
      context,
      1002,
      alertReceiverIntent,
      PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
    )
  }

  /** Cancels the checkup alarm set for alarmTime (none when it is 0 or less). */
  fun cancelAlert(context: Context, alarmTime: Long, am: AlarmManager) {
    if (alarmTime > 0L) am.cancel(getAlertIntent(context, alarmTime))
  }

  fun scheduleCheckup(context: Context, oldPendingAlarmTime: Long) {
    // Days until the checkup, defaulting to 25 when the cached modem config has no value.
    val checkupIntervalGg =
      (Session.configCache.get().modem.checkupIntervalGg ?: 25L).toInt()

    val calendar =
      Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        add(Calendar.DAY_OF_MONTH, checkupIntervalGg)
        // Starts from today's midnight, then adds a random whole hour from 14 to 21, since nextInt
        // excludes 22. With 25 days the alarm falls 25 days after today's midnight, between 14:00
        // and 21:00.
        add(
          Calendar.HOUR,
          Random.nextInt(14, 22),
        )
      }
    val alertTime = calendar.timeInMillis
    prefs.checkupNotificationTime = alertTime
    val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    if (oldPendingAlarmTime > 0L) am.cancel(getAlertIntent(context, oldPendingAlarmTime))
    am.set(AlarmManager.RTC_WAKEUP, alertTime, getAlertIntent(context, alertTime))
  }
}
