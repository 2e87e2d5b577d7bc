/*
 * Builds the broadcast that AlertReceiver receives for an invoice due-date alert and schedules it
 * with AlarmManager for the afternoon before the due date. The invoice number drives both the
 * notification id extra and the PendingIntent request code, so each invoice has one pending alert
 * slot.
 */
package app.security

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.push.AlertReceiver
import it.ixdevex.centoottantasette.server.response.Invoice187

import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object AlertScheduler {

    fun createAlertPendingIntent(context: Context, invoice: Invoice187): PendingIntent {
        val alertMsg = context.getString(
            R.string.notification_invoice_message,
            invoice.numeroFattura,
            invoice.NumeroTelefono,
            invoice.dataScadenza
        )

        val alertIntentCancel = Intent(context, AlertReceiver::class.java)
        alertIntentCancel.putExtra("notif_alert_id", invoice.numeroFattura.hashCode())
        alertIntentCancel.putExtra("notif_alert_invoice_number", invoice.numeroFattura)
        alertIntentCancel.putExtra("notif_alert_message", alertMsg)

        // The same request code with FLAG_CANCEL_CURRENT means rescheduling an invoice cancels its
        // earlier PendingIntent, so only the newest alarm fires; two invoice numbers with equal
        // hash codes share one slot.
        return PendingIntent.getBroadcast(
            context,
            invoice.numeroFattura.hashCode(),
            alertIntentCancel,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Sets an alert for the day before the invoice's due date, at a random time between 14:00 and 16:59
     */
    @SuppressLint("SimpleDateFormat")
    fun scheduleAlert(context: Context, invoice: Invoice187) {
        try {
            val calendar = Calendar.getInstance()
            // The date string has no time, so the parsed value is midnight of the due day; an
            // unparseable string throws into the catch and no alarm is set.
            val firstPaymentDate: Date = SimpleDateFormat("dd/MM/yyyy").parse(invoice.dataScadenza)
            calendar.time = firstPaymentDate
            calendar.add(Calendar.HOUR, -24)
            // Midnight minus 24 hours, plus 14 to 16 hours and 0 to 59 minutes: draws of 1 and 37
            // give 15:37 on the day before.
            calendar.add(Calendar.HOUR, SecureRandom().nextInt(3) + 14)
            calendar.add(Calendar.MINUTE, SecureRandom().nextInt(60))

            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // set alarm
            am.set(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                createAlertPendingIntent(context, invoice)
            )
            logging.Logger.info("alert set alarm ${invoice.numeroFattura} to date ${SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Date(calendar.timeInMillis).time)}")
        } catch (e: Exception) {
            logging.Logger.error("Error setInvoiceAlarm: ${e.message}")
        }
    }

}
