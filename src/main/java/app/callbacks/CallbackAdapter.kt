package app.callbacks

import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import notification.NotificationIntentHandler

// Shared callback whose behaviour is selected by kind
class CallbackAdapter(
    val target: Any,
    val kind: Int
) : OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        val messaging = target as FirebaseMessaging
        val message = result as CloudMessage?
        if (message != null) {
            NotificationIntentHandler.handle(message.intent)
            // onSuccess never reads kind, so the new adapter runs this same method when the
            // proxied data arrives.
            messaging.d.c.proxiedNotificationData.addOnSuccessListener(messaging.g, CallbackAdapter(messaging, 29))
        }
    }
}
