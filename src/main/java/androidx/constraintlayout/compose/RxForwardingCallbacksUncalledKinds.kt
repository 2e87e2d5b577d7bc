package androidx.constraintlayout.compose

import androidx.compose.animation.core.SlideInLambdas
import it.ixdevex.centoottantasette.ui.modem.section.improve.CustomerHintsResultHandler
import app.helpers.ResultMapper
import androidx.compose.animation.core.n1_2
import androidx.compose.animation.core.PopupButtonLambdas
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CoverageMapLambda
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemStateFunction
import io.reactivex.functions.Predicate
import com.adobe.marketing.mobile.userprofile.UserProfileExtension
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import it.ixdevex.centoottantasette.server.zte.ZteResponse
import java.util.concurrent.ScheduledFuture
import logging.LinkPresenter
import calderel.MlKitImageAnalyzer
import suppliers.TextSupplier

// Kinds of RxForwardingCallbacks that nothing in the tree constructs, moved here unchanged from RxForwardingCallbacks.kt.
object RxForwardingCallbacksUncalledKinds {
    fun acceptKinds(kind: Int, target: Any?, o: Any?): Any? {
        return when (kind) {
            1 -> (target as SlideInLambdas).invoke(o)
            5 -> (target as androidx.camera.compose.a_2).invoke(o)
            7 -> (target as androidx.camera.compose.a_2).invoke(o)
            8 -> (target as CustomerHintsResultHandler).invoke(o)
            17 -> (target as androidx.camera.compose.a_2).invoke(o)
            18 -> (target as SlideInLambdas).invoke(o)
            20 -> (target as SlideInLambdas).invoke(o)
            21 -> (target as ResultMapper).invoke(o)
            else -> null
        }
    }

    fun applyKinds(kind: Int, e: Any?, o: Any): Any? {
        return when (kind) {
            2 -> (e as SlideInLambdas).invoke(o)
            3 -> (e as ResultMapper).invoke(o)
            6 -> (e as androidx.camera.compose.a_2).invoke(o)
            9 -> (e as SlideInLambdas).invoke(o)
            10 -> (e as PopupButtonLambdas).invoke(o)
            11 -> (e as WifiModemStateFunction).invoke(o)
            12 -> (e as WifiModemStateFunction).invoke(o)
            13 -> (e as androidx.camera.compose.a_2).invoke(o)
            15 -> (e as n1_2).invoke(o)
            16 -> (e as CoverageMapLambda).invoke(o)
            26 -> (e as PopupButtonLambdas).invoke(o)
            else -> null
        }
    }
}

/** Interface methods of RxForwardingCallbacks that only kinds nothing in the tree constructs use, moved out of the class unchanged. */
abstract class RxForwardingCallbacksUncalledMethods(@JvmField val c: Int, @JvmField val e: Any?) : TextSupplier,
    OnCompleteListener<Any?>, OnFailureListener, com.adobe.marketing.mobile.j_2, Predicate<Any?> {
    /**
     * Scales f by the density of k on the y_2 held in e, so e must be a y_2. For example, density
     * 2.0 and f 8 give 16.
     */
    fun a(f: Float): Float {
        return (e as y_2).k.density * f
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
        return (e as SlideInLambdas).invoke(o) as Boolean
    }

    override fun apply(): String {
        return ZteResponse.readUpstreamPower(e as ZteResponse)
    }
}
