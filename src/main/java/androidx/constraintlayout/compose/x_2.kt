package androidx.constraintlayout.compose

import androidx.compose.animation.core.PopupButtonLambdas
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.modem3.DeviceInfoUpdater
import app.home.HomeBoxRtgHandler

// c selects what the wrapped object e is and which callback forwards to it.
class x_2(receiver: Any?, kind: Int) : Consumer<Any?>, Function<Any?, Any?> {

    @JvmField
    val c: Int = kind

    @JvmField
    val e: Any? = receiver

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
            25 -> (e as PopupButtonLambdas).invoke(o)
            else -> (e as DeviceInfoUpdater).invoke(o)
        }
    }
}
