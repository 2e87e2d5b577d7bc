/*
 * Schedules a wake-up alarm that broadcasts an invoice reminder to AlertReceiver the day before
 * the invoice's due date. setInvoiceAlarm parses the due date, shifts it to a random afternoon
 * time, and registers the PendingIntent built by createAlertIntent with AlarmManager. The
 * PendingIntent is keyed by the invoice number's hash, so scheduling the same invoice again
 * replaces its earlier alarm.
 */
package it.ixdevex.centoottantasette.security

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import injection.AppInjector

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.push.AlertReceiver
import it.ixdevex.centoottantasette.server.response.Invoice187

import logging.Logger

import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object Migration187Provider {
    val fileProvider by lazy { AppInjector.INSTANCE.component.fileProvider() }

    fun createAlertIntent(context: Context, invoice: Invoice187): PendingIntent {
        val message = context.getString(
            R.string.invoice_alert_message,
            invoice.numeroFattura,
            invoice.NumeroTelefono,
            invoice.dataScadenza
        )

        val intent = Intent(context, AlertReceiver::class.java).apply {
            // The same hash also serves as the PendingIntent request code below, so the
            // notification id and the alarm identity stay tied to one invoice number.
            putExtra("notif_alert_id", invoice.numeroFattura.hashCode())
            putExtra("notif_alert_invoice_number", invoice.numeroFattura)
            putExtra("notif_alert_message", message)
        }

        // FLAG_CANCEL_CURRENT cancels any pending broadcast with the same request code before
        // creating the new one, so the latest invoice data wins.
        return PendingIntent.getBroadcast(
            context,
            invoice.numeroFattura.hashCode(),
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    @SuppressLint("SimpleDateFormat")
    fun setInvoiceAlarm(context: Context, invoice: Invoice187) {

        try {

            val alarmDate = Calendar.getInstance()

            // Parsing yields local midnight of the due day, and a malformed string throws into the
            // catch below, so no alarm is set.
            alarmDate.time = SimpleDateFormat("dd/MM/yyyy").parse(invoice.dataScadenza)

            // One day before the due date, at a random time between 14:00 and 16:59
            alarmDate.add(Calendar.HOUR, -24)
            // Calendar.HOUR adds plain hours here: from midnight of the day before, nextInt(3)=1
            // gives 15:00, and nextInt(60)=37 then gives 15:37.
            alarmDate.add(Calendar.HOUR, SecureRandom().nextInt(3) + 14)
            alarmDate.add(Calendar.MINUTE, SecureRandom().nextInt(60))

            val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            var alarmPendingIntent = createAlertIntent(context, invoice)
            // set rather than setExact lets the system batch delivery, so the alarm may fire
            // somewhat later than the computed time.
            alarmMgr.set(AlarmManager.RTC_WAKEUP, alarmDate.timeInMillis, alarmPendingIntent)

            Logger.i(
                "alert set alarm ${invoice.numeroFattura} to date " + SimpleDateFormat(
                    "dd/MM/yyyy HH:mm:ss"
                ).format(Date(alarmDate.timeInMillis))
            )
        } catch (ex: Exception) {
            // Any failure is only logged, and the caller is not told that no alarm exists.
            Logger.e("Error setInvoiceAlarm: ${ex.message}")
        }
    }
}
