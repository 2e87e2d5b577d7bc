/*
 * Wraps one target object so a single instance can serve as an Rx mapper or consumer, a colour
 * transfer function, a Gson constructor or a CameraX surface provider. accept, transform and apply
 * cast target to a one-argument function and call it. kind is read only by accept and transform,
 * and their branches make the same call. The other members cast target to a view model, transfer
 * parameters or a string, so each instance works only for the interface that matches its target.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.camera.core.impl

import androidx.camera.core.SurfaceRequest
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.QrScanViewModel

class FunctionInterfaceAdapter(@JvmField val target: Any?, @JvmField val kind: Int) :
    androidx.compose.ui.graphics.colorspace.DoubleFunction,
    rules.Transformer<Any?>,
    ObjectConstructor<Any>,
    androidx.core.util.Consumer<Any?>,
    io.reactivex.functions.Consumer<Any?>,
    io.reactivex.functions.Function<Any?, Any?>,
    androidx.camera.core.Preview.SurfaceProvider {

    /** The Rx mapper form of [transform] (kind 21: the Wi-Fi backup list's result step). */
    override fun apply(value: Any): Any = transform(value) as Any

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        when (kind) {
            26 -> (target as (Any?) -> Any?).invoke(value)
            else -> (target as (Any?) -> Any?).invoke(value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun transform(value: Any): Any? = when (kind) {
        21 -> (target as (Any?) -> Any?).invoke(value)
        else -> (target as (Any?) -> Any?).invoke(value)
    }

    /**
     * The current state is copied with the new surfaceRequest. compareAndSet fails if another
     * writer changed the value in between, so the loop reads the state again and retries. This
     * keeps other writers' changes instead of overwriting them.
     */
    override fun onSurfaceRequested(surfaceRequest: SurfaceRequest) {
        val viewModel = target as QrScanViewModel
        val uiStateFlow = viewModel._uiState
        // retry until the state swap is not overtaken by a concurrent update
        do {
            val current = uiStateFlow.value
        } while (!uiStateFlow.compareAndSet(current, current.copy(surfaceRequest = surfaceRequest)))
    }

    override fun invoke(d: Double): Double =
        androidx.compose.ui.graphics.colorspace.ColorSpaces.transferSt2048Oetf(target as androidx.compose.ui.graphics.colorspace.TransferParameters, d)

    /**
     * This method always throws, with target as the message, and never returns an object.
     */
    override fun construct(): Any {
        throw JsonIOException(target as String)
    }

}
