package app.dispatch3

import androidx.compose.animation.core.SlideInLambdas
import androidx.compose.animation.core.LineInfoErrorLambdas
import androidx.compose.foundation.gestures.ManagedDeviceCallbacks
import com.google.android.gms.tasks.OnSuccessListener

/**
 * One adapter for several listener interfaces; [caseId] selects how the wrapped [target] handles a call.
 */
@Suppress("UNCHECKED_CAST")
class ListenerAdapter(val target: Any?, val caseId: Int) :
    io.reactivex.functions.Consumer<Any?>,
    io.reactivex.functions.Predicate<Any?>,
    io.reactivex.functions.Function<Any?, Any?>, 
    OnSuccessListener<Any?> {

    override fun accept(o: Any?) {
        // caseId values not listed here fall to the else branch, which assumes a function target.
        when (caseId) {
            25 -> {
                (target as LineInfoErrorLambdas).invoke(o)
            }
            else -> {
                (target as (Any?) -> Any?).invoke(o)
            }
        }
    }

    override fun apply(o: Any): Any? {
        // Every caseId not listed, including unknown ones, is treated as a ManagedDeviceCallbacks target.
        return when (caseId) {
            24 -> (target as (Any?) -> Any?).invoke(o)
            else -> (target as ManagedDeviceCallbacks).invoke(o)
        }
    }

    override fun onSuccess(o: Any?) {
        when (caseId) {
            else -> {
                (target as (Any?) -> Any?).invoke(o)
            }
        }
    }

    override fun test(o: Any): Boolean {
        // Whatever the target returns must be a Boolean, or the cast throws; unlisted caseId
        // values use the SlideInLambdas target.
        return when (caseId) {
            1 -> (target as LineInfoErrorLambdas).invoke(o) as Boolean
            else -> (target as SlideInLambdas).invoke(o) as Boolean
        }
    }

}
