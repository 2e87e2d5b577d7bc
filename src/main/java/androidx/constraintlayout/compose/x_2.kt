package androidx.constraintlayout.compose

import androidx.compose.animation.core.i2_2
import androidx.compose.animation.core.r1_2
import io.reactivex.functions.Consumer as ValueConsumer
import io.reactivex.functions.Function as ValueMapper
import io.reactivex.functions.Predicate as ValuePredicate
import com.adobe.marketing.mobile.userprofile.UserProfileExtension
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import app.modem3.DeviceInfoUpdater
import app.home.HomeBoxRtgHandler
import it.ixdevex.centoottantasette.server.zte.ZteResponse
import java.util.concurrent.ScheduledFuture
import logging.LinkPresenter
import calderel.MlKitImageAnalyzer
import suppliers.TextSupplier

// c selects what the wrapped object e is and which callback forwards to it.
class x_2(receiver: Any?, kind: Int) : ValueConsumer<Any?>, ValueMapper<Any?, Any?>, TextSupplier,
    OnCompleteListener<Any?>, OnFailureListener, com.adobe.marketing.mobile.j_2, ValuePredicate<Any?> {

    @JvmField
    val c: Int = kind

    @JvmField
    val e: Any? = receiver

    /**
     * Scales f by the density of k on the y_2 held in e, so e must be a y_2. For example, density
     * 2.0 and f 8 give 16.
     */
    fun a(f: Float): Float {
        return (e as y_2).k.density * f
    }

    /**
     * c picks the cast. Any kind not listed is treated as a HomeBoxRtgHandler, and a c that does
     * not match the object in e throws ClassCastException.
     */
    override fun accept(o: Any?) {
        val target = e
        when (c) {
            14 -> (target as androidx.camera.compose.a_2).invoke(o)
            else -> (target as HomeBoxRtgHandler).invoke(o!!)
        }
    }

    override fun apply(o: Any): Any? {
        // Kinds not listed here fall through to DeviceInfoUpdater.
        return when (c) {
            25 -> (e as r1_2).invoke(o)
            else -> (e as DeviceInfoUpdater).invoke(o)
        }
    }

    override fun g(event: com.adobe.marketing.mobile.c_2) {
        val extension = e as UserProfileExtension
        // Without persisted profile data the event is dropped after logging.
        if (extension.b == null) {
            LinkPresenter.log("UserProfile", "UserProfileExtension", "Unable to work with Persisted profile data.")
            return
        }
        try {
            val triggeredConsequence = com.adobe.marketing.mobile.util.a_2.e(Any::class.java, event.e, "triggeredconsequence")
            // Only a non-empty consequence of type "csp" is handled. Anything else returns
            // silently.
            if (triggeredConsequence != null && !triggeredConsequence.isEmpty() && "csp" == com.adobe.marketing.mobile.util.a_2.b("type", triggeredConsequence)) {
                val id = com.adobe.marketing.mobile.util.a_2.b("id", triggeredConsequence)
                val detail = com.adobe.marketing.mobile.util.a_2.e(Any::class.java, triggeredConsequence, "detail")
                // A missing or empty detail is logged with the consequence id and ignored.
                if (detail == null || detail.isEmpty()) {
                    LinkPresenter.log("UserProfile", "UserProfileExtension", "Unable to process UserProfileExtension Consequence. Invalid detail provided for consequence id (%s)", id)
                    return
                }
                LinkPresenter.log("UserProfile", "UserProfileExtension", "Processing UserProfileExtension Consequence with id (%s)", id)
                val operation = com.adobe.marketing.mobile.util.a_2.b("operation", detail)
                // "write" goes to j and "delete" goes to i. Any other operation, including a
                // missing one, is only logged.
                if ("write" == operation) {
                    extension.j(event, detail)
                    return
                } else if ("delete" == operation) {
                    extension.i(event, detail)
                    return
                } else {
                    LinkPresenter.log("UserProfile", "UserProfileExtension", "Invalid UserProfileExtension consequence operation")
                    return
                }
            }
        } catch (exception: Exception) {
            // Failures while reading the event are logged, not rethrown.
            LinkPresenter.logError("UserProfile", "UserProfileExtension", "Could not extract the consequence information from the rules response event - (%s)", exception)
        }
    }

    /**
     * Cancels the scheduled future whatever the task outcome. Passing false lets an already
     * running future finish.
     */
    override fun onComplete(task: Task<Any?>) {
        (e as ScheduledFuture<*>).cancel(false)
    }

    override fun onFailure(exception: Exception) {
        val analyzer = e as MlKitImageAnalyzer
        // The failure reaches the analyzer's error handler before this method throws.
        analyzer.onFailure.invoke(exception)
        throw NullPointerException()
    }

    override fun test(o: Any): Boolean {
        // The result must be a Boolean, or the cast throws.
        return (e as i2_2).invoke(o) as Boolean
    }

    override fun apply(): String {
        return ZteResponse.readUpstreamPower(e as ZteResponse)
    }
}
