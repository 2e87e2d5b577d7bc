/*
 * Receives Firebase Cloud Messaging data messages and shows each one as a system notification that
 * opens MainActivity. The message's key-value payload is turned into JSON and read by Gson into
 * FcmNotification, which showNotification uses for the title, the body and the click URI. When FCM
 * issues a new token, it is saved in the injected UserPreferences and copied into the login body
 * held by ModemStateStore, and ruRegistrationDone is reset to false.
 */
package it.ixdevex.centoottantasette.api

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.apigw.response.PushNotificationBodies
import it.ixdevex.centoottantasette.ui.main.MainActivity

import javax.inject.Inject

import org.json.JSONObject

import app.di.AppComponentDelegate
import app.dispatch2.ModemStateStore
import app.preferences.UserPreferences

import logging.Logger
import com.google.gson.annotations.SerializedName

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    @Inject
    lateinit var prefs: UserPreferences

    init {
        // Injection runs at construction, so prefs is set before any callback; reading a lateinit
        // field before it is set would throw.
        AppComponentDelegate.instance.delegate.injectFirebaseMessagingService(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.d("Firebase Messagging from: ${remoteMessage.from}")
        try {
            // Gson maps the keys onto the SerializedName fields. Keys it doesn't know are ignored,
            // and missing keys keep their empty-string defaults.
            val json = JSONObject(remoteMessage.data as Map<String, String>).toString()
            val notification = Gson().fromJson(json, FcmNotification::class.java)

            showNotification(notification)
        } catch (e: Exception) {
            Logger.e("Firebase Messaging parsing error: ${e.message}")
        }
    }

    override fun onNewToken(token: String) {

        prefs.fcmToken = token
        // The stored device state must be a PushNotificationLoginBody; any other value makes this
        // cast throw. The shared object is changed in place.
        val registerInfoLogin =
            ModemStateStore.userDeviceState.get() as PushNotificationBodies.PushNotificationLoginBody
        registerInfoLogin.registrationId = token
        prefs.ruRegistrationDone = false

        Logger.d("Refreshened Token: $token")
    }

    fun showNotification(fcmNotification: FcmNotification) {

        val intent = Intent(this, MainActivity::class.java)
        // If MainActivity is already in the task, the activities above it are closed instead of
        // starting a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.data = Uri.parse(fcmNotification.click_action)
        // This extra lets MainActivity tell a launch from a notification apart from other
        // launches.
        intent.putExtra("is_notification", true)

        val importance = NotificationManager.IMPORTANCE_DEFAULT

        val channel = NotificationChannel("channel_default", "channel_default", importance)
        channel.description = "canale_default"

        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        val notification = NotificationCompat.Builder(this, "channel_default").apply {
            setSmallIcon(R.drawable.icon_statusbar)
            setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.ic_launcher
                )
            )
            setContentTitle(fcmNotification.title)
            setContentText(fcmNotification.body)
            setAutoCancel(true)
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            // The collapsed view shows the body from setContentText; the expanded view shows the
            // full body.
            setStyle(NotificationCompat.BigTextStyle().bigText(fcmNotification.body))
            // All notifications share request code 0, so FLAG_CANCEL_CURRENT cancels the previous
            // PendingIntent and only the newest click URI stays live.
            setContentIntent(
                PendingIntent.getActivity(
                    this@FirebaseMessagingService,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
                )
            )
        }

        val notificationManager2 =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel again with the same id only updates its name, so the user sees this
        // second title. The importance set by the first call stays.
        notificationManager2.createNotificationChannel(
            NotificationChannel(
                "channel_default",
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )
        // Notification id 0 is fixed, so each new message replaces the one already shown.
        notificationManager2.notify(0, notification.build())

    }

    /**
     * Gson fills these fields from the payload keys. Only title, body and click_action are read in
     * this file.
     */
    @Suppress("unused")
    data class FcmNotification(
        @SerializedName("message_id") val message_id: String = "",
        @SerializedName("msisdn") val msisdn: String = "",
        @SerializedName("app_install") val app_install: String = "",
        @SerializedName("image_url") val image_url: String = "",
        @SerializedName("action_button_uri_1") val action_button_uri_1: String = "",
        @SerializedName("action_button_uri_2") val action_button_uri_2: String = "",
        @SerializedName("action_button_uri_3") val action_button_uri_3: String = "",
        @SerializedName("body") val body: String = "",
        @SerializedName("action_button_label_1") val action_button_label_1: String = "",
        @SerializedName("action_button_label_2") val action_button_label_2: String = "",
        @SerializedName("action_button_label_3") val action_button_label_3: String = "",
        @SerializedName("email") val email: String = "",
        @SerializedName("title") val title: String = "",
        @SerializedName("click_action") val click_action: String = "",
        @SerializedName("media_url") val media_url: String = ""
    )
}
