/*
 * Wraps a stored function as an RxJava Function: mode 2 calls it as a Kotlin lambda returning
 * AGSaveResponse, and any other mode calls it as LanDevicesSync returning a SingleSource.
 */
package discovery

import androidx.compose.foundation.text.LanDevicesSync

import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

class FunctionAdapter(val function: Any, val mode: Int) :
    io.reactivex.functions.Function<Any?, Any?> {
    override fun apply(p0: Any): Any? {
        return when (mode) {
            2 -> (function as (Any?) -> Any?).invoke(p0) as AGSaveResponse
            else -> (function as LanDevicesSync).invoke(p0) as io.reactivex.SingleSource<*>
        }
    }
}
