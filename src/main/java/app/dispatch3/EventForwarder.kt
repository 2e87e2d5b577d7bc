@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import androidx.compose.animation.core.ErrorTrackingLambdas
import androidx.compose.foundation.gestures.StateUpdateCallbacks
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.TransferParameters
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlin.math.pow

/**
 * Adapts one delegate to several callback interfaces; [caseId] selects how [delegate] is used.
 */
class EventForwarder(@JvmField val delegate: Any, @JvmField val caseId: Int) : Consumer<Any?>, DoubleFunction, Function<Any?, Any?> {
    /**
     * caseIds 4, 5, 22, 23 and every one not listed all expect a ErrorTrackingLambdas delegate.
     */
    override fun accept(t: Any?) {
        when (caseId) {
            14, 20, 21, 24 -> (delegate as StateUpdateCallbacks).invoke(t)
            else -> (delegate as ErrorTrackingLambdas).invoke(t)
        }

    }

    /**
     * Any caseId not listed expects a StateUpdateCallbacks delegate.
     */
    override fun apply(p0: Any): Any? {
        return when (caseId) {
            else -> (delegate as StateUpdateCallbacks)(p0)
        }
    }

    override fun invoke(d: Double): Double {
        val scale = delegate as TransferParameters
        // Same shape as the inverse curve, with offsets e and f. With gamma=1, a=1, b=0, c=2,
        // d=1, e=1, f=0.5: input 3 gives (3-1)/1=2, and input 1 gives (1-0.5)/2=0.25.
        return if (d >= scale.d * scale.c)
            ((d - scale.e).pow(1 / scale.gamma) - scale.b) / scale.a
        else
            (d - scale.f) / scale.c
    }

}
