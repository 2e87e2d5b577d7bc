/*
 * Wraps one target object behind several callback interfaces, and each callback casts that target
 * to the type it needs before passing the argument on. A target of the wrong type throws
 * ClassCastException only when that callback runs. caseId changes the cast only in apply.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.compose.animation.core.HomeCardLambdas
import androidx.compose.ui.graphics.colorspace.Rgb
import com.google.android.gms.tasks.OnSuccessListener

/**
 * One adapter for several callback interfaces; [caseId] selects how the wrapped [target] handles a call.
 */
@Suppress("UNCHECKED_CAST")
class CallbackAdapter(val target: Any?, val caseId: Int) :
    io.reactivex.functions.Consumer<Any?>, 
    androidx.compose.ui.graphics.colorspace.DoubleFunction,
    ImageAnalysis.Analyzer,
    io.reactivex.functions.Function<Any?, Any?>,  
    OnSuccessListener<Any?> {

    override fun analyze(image: ImageProxy) {
        (target as ImageAnalysis.Analyzer).analyze(image)
    }

    /**
     * Both branches use the same cast and call, so caseId has no effect here.
     */
    override fun accept(o: Any?) {
        when (caseId) {
            5 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            else -> {
                (target as (Any?) -> Any?).invoke(o)
            }
        }
    }

    /**
     * Every caseId not listed, including unknown ones, is treated as an HomeCardLambdas target.
     */
    override fun apply(o: Any): Any? {
        return when (caseId) {
            11 -> (target as (Any?) -> Any?).invoke(o)
            else -> (target as HomeCardLambdas).invoke(o)
        }
    }

    override fun invoke(d: Double): Double {
        val rgb = target as Rgb
        // The input is clamped to component 0's range before eotfOrig runs; with a range of 0 to
        // 1, an input of 1.5 becomes 1.0.
        return rgb.eotfOrig.invoke(d.coerceIn(rgb.getMinValue(0).toDouble(), rgb.getMaxValue(0).toDouble()))
    }

    /**
     * The function's return value is discarded.
     */
    override fun onSuccess(o: Any?) {
        (target as (Any?) -> Any?).invoke(o)
    }

}
