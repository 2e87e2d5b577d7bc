/*
 * Turns alarm broadcasts into user notifications: an invoice payment reminder, a memo before the
 * Wi-Fi is switched off, and a home network check-up memo. The invoice path reads the encrypted
 * invoice alert list, takes the matching entry out, writes the list back and posts a notification.
 * Tapping that notification opens MainActivity with a deep link. The other two paths are chosen by
 * the "notif_alert_id" extra, and each clears the stored state that BootReceiver would otherwise
 * use to reschedule the same alarm after a reboot.
 */
package it.ixdevex.centoottantasette.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import app.callbacks.InvoiceList
import app.security.AlertScheduler
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.utils.AlertNotificationUtils
import it.ixdevex.centoottantasette.utils.CheckupNotificationProvider as AlertSchedulerUtils
import java.io.File
import java.io.StringWriter
import kotlin.random.Random
import logging.Logger
import org.simpleframework.xml.core.Persister

/**
 * Gestisce la ricezione in broadcast delle alert
 */
class AlertReceiver : BroadcastReceiver() {
    /**
     * The invoice check and the id check are not exclusive. An intent that carries an invoice
     * number and also has "notif_alert_id" 1001 or 1002 goes through both branches and posts two
     * notifications.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Push Notification alert per richiamare l'utente a pagare una fattura
        if (intent.hasExtra("notif_alert_invoice_number")) {
            // A missing number becomes an empty string, so the lookup below finds no match and
            // nothing is removed.
            val invoiceNumber= intent.getStringExtra("notif_alert_invoice_number")?:""
            // Rimuovo la fattura dalla lista delle alert e preparo il messaggio da mostrare
            var uiMessage = ""
            try {
                // Without the saved list the in-app message stays empty, but the notification is
                // still posted.
                if (File(TimModemApplication.instance.filesDir, "alertInvoicesList.xml").exists()) {
                    val input = AlertNotificationUtils.alertListStore.value.readDecrypted("alertInvoicesList.xml")
                    val alertList = Persister().read(InvoiceList::class.java, input, false)
                    // Only the first invoice with this number supplies the text, while
                    // removeMatching below decides which entries leave the list.
                    val invoice = alertList.invoices.firstOrNull { it.numeroFattura == invoiceNumber }
                    // If no invoice matches, all three format arguments are null.
                    uiMessage = context.getString(
                        R.string.notification_invoice_alert_message,
                        invoice?.numeroFattura,
                        invoice?.NumeroTelefono,
                        invoice?.dataScadenza
                    )
                    // Saving the list without this entry keeps BootReceiver from scheduling the
                    // same reminder again after a restart.
                    alertList.removeMatching(invoiceNumber)
                    val writer = StringWriter()
                    Persister().write(alertList, writer)
                    AlertNotificationUtils.alertListStore.value.writeEncrypted(writer.toString(), "alertInvoicesList.xml")
                }
            } catch (e: Exception) {
                // Any read, parse or write failure is only logged, and the notification below is
                // posted anyway, possibly with an empty in-app message.
                Logger.e("Error removeFromAlertedList: " + e.message)
            }
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val resultIntent = Intent(context, MainActivity::class.java)
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The in-app text travels in this extra, while the notification itself shows the
            // "notif_alert_message" extra, so the two can differ.
            resultIntent.putExtra("ui_alert_message", uiMessage)
            resultIntent.data = Uri.parse("appmytimfisso://invoice/invoice")
            val notiD1 = NotificationCompat.Builder(context, "channel_default")
            notiD1.setSmallIcon(R.drawable.icon_statusbar)
            val bm = BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher)
            notiD1.setLargeIcon(bm)
            notiD1.setContentTitle(context.getString(R.string.notification_invoice_title))
            notiD1.setContentText(intent.getStringExtra("notif_alert_message"))
            notiD1.setAutoCancel(true)
            notiD1.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(intent.getStringExtra("notif_alert_message"))
            notiD1.setStyle(bigTextStyle)
            // Using the invoice number's hash as the request code keeps the pending intents of
            // different invoices apart. FLAG_UPDATE_CURRENT refreshes the extras when the same
            // invoice fires again, and FLAG_ONE_SHOT lets the intent be sent only once.
            notiD1.setContentIntent(PendingIntent.getActivity(context, invoiceNumber.hashCode(), resultIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            // A later notification with the same id replaces this one. Without the extra, the id
            // is 1.
            notificationManager.notify(intent.getIntExtra("notif_alert_id", 1), notiD1.build())
        }
        // extras!! throws when the intent has no extras at all. The value is compared as an
        // object, so it matches only when the extra was stored as an Int; for example, a Long
        // 1001L is not equal to 1001.
        val alertId = intent.extras!!.get("notif_alert_id")
        // Push Notification Alert previo a spegnimento wi-fi
        if (alertId == 1001) {
            // Recupero l'orario dell'alert salvato
            val timeDelay = intent.extras!!.get("notif_alert_time") as Long
            // Reaching this point needs the "notif_alert_time" extra to be present and a Long,
            // otherwise the cast above throws before anything is posted.
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val resultIntent = Intent(context, MainActivity::class.java)
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            resultIntent.data = Uri.parse("appmytimfisso://wifi_alert")
            // Posting to "channel_default" needs the channel to exist, and registering it again
            // with the same id does not create a second channel.
            val channel =
                NotificationChannel("channel_default", "channel_default", NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = "canale_default"
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(channel)
            // The finally block clears the saved entry for this time even if building or posting
            // the notification throws, so a failed memo is not scheduled again on the next boot.
            try {
                // Request code 0 is shared with the check-up branch, but the two result intents
                // differ in their data URI, so Android keeps them as separate pending intents.
                // FLAG_CANCEL_CURRENT drops any earlier one for this same link.
                val resultPendingIntent = PendingIntent.getActivity(
                    context, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
                )
                val notiD1 = NotificationCompat.Builder(context, "channel_default")
                notiD1.setSmallIcon(R.drawable.icon_statusbar)
                val bm = BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher)
                notiD1.setLargeIcon(bm)
                notiD1.setContentTitle("Memo spegnimento Wi-Fi")
                notiD1.setContentText(intent.getStringExtra("alert_message"))
                notiD1.setAutoCancel(true)
                notiD1.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                val bigTextStyle = NotificationCompat.BigTextStyle()
                bigTextStyle.bigText(intent.getStringExtra("alert_message"))
                notiD1.setStyle(bigTextStyle)
                notiD1.setContentIntent(resultPendingIntent)
                // A random id from 0 to 999 lets several memos stay visible side by side, though
                // two memos can still draw the same id and replace each other.
                notificationManager.notify(
                    Random.nextInt(0, 1000),
                    notiD1.build()
                )
            } finally {
                // Resetto i dati del messaggio precedentemente salvato
                AlertNotificationUtils.removeFromNotificationList(timeDelay)
            }
        } else if (alertId == 1002) {
            // Before posting, checkupNotificationTime is set to 0. This marks the memo as
            // delivered, since BootReceiver re-arms it only while the stored time is above zero.
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val resultIntent = Intent(context, MainActivity::class.java)
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            resultIntent.data = Uri.parse("appmytimfisso://open/modem/checkup_notification")
            // Azzero il timer del memo check-up
            AlertSchedulerUtils.prefs.checkupNotificationTime = 0L
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel =
                NotificationChannel("channel_default", "channel_default", importance)
            channel.description = "canale_default"
            val channelManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            channelManager.createNotificationChannel(channel)
            val resultPendingIntent =
                PendingIntent.getActivity(
                    context,
                    0,
                    resultIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
                )
            val notiD1 = NotificationCompat.Builder(context, "channel_default")
            notiD1.setSmallIcon(R.drawable.icon_statusbar)
            val bm = BitmapFactory.decodeResource(context.resources, R.drawable.img_push)
            notiD1.setLargeIcon(bm)
            notiD1.setContentTitle("Memo check-up rete domestica")
            // Scelgo a caso uno dei messaggi disponibili
            val message = context.resources.run {
                // random() picks uniformly among the five string ids, so consecutive memos can
                // repeat the same text.
                getString(
                    listOf(R.string.notification_check_up_message_1,R.string.notification_check_up_message_2,R.string.notification_check_up_message_3,R.string.notification_check_up_message_4,R.string.notification_check_up_message_5).random()
                )
            }
            notiD1.setContentText(message)
            notiD1.setAutoCancel(true)
            notiD1.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

            val bigTextStyle = NotificationCompat.BigTextStyle()
            notiD1.setStyle(bigTextStyle)
            notiD1.setContentIntent(resultPendingIntent)
            notificationManager.notify(
                Random.nextInt(0, 1000),
                notiD1.build()
            )
        }
    }

}
