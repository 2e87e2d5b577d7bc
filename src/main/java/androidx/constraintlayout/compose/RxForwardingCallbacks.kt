package androidx.constraintlayout.compose

import androidx.compose.animation.core.PopupButtonLambdas
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.modem3.DeviceInfoUpdater
import app.home.HomeBoxRtgHandler

// kind selects what the wrapped object target is and which callback forwards to it.
class RxForwardingCallbacks(receiver: Any?, kind: Int) : Consumer<Any?>, Function<Any?, Any?> {

    @JvmField
    val kind: Int = kind

    @JvmField
    val target: Any? = receiver

    /**
     * kind picks the cast. Any kind not listed is treated as a HomeBoxRtgHandler, and a kind that does
     * not match the object in target throws ClassCastException.
     */
    override fun accept(o: Any?) {
        when (kind) {
            14 -> (target as androidx.camera.compose.a_2).invoke(o)
            else -> (target as HomeBoxRtgHandler).invoke(o!!)
        }
    }

    override fun apply(o: Any): Any? {
        // Kinds not listed here fall through to DeviceInfoUpdater.
        return when (kind) {
            25 -> (target as PopupButtonLambdas).invoke(o)
            else -> (target as DeviceInfoUpdater).invoke(o)
        }
    }
}
