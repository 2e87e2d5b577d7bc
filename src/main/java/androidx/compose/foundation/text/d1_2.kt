package androidx.compose.foundation.text

import app.data.sqlite.WrappedCallback
import app.dispatch2.CallbackDispatcher

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.extensions.DeviceIdNotAvailableException
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse




class d1_2(@JvmField val c: Int, @JvmField val e: Any?, @JvmField val k: Any?) : (Any?) -> Any? {
    // [c] selects which of the merged lambda bodies runs; [e] and [k] are its captured values.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        return when (c) {
            else -> {
                // Any c other than 0 to 3, including negatives, runs this branch.
                val repository = this.e as ModemRepository
                val response = this.k as AGSaveResponse
                val deviceId = argument as String
                // An empty device id throws DeviceIdNotAvailableException before the repository is
                // called.
                if (deviceId.length == 0) {
                    throw DeviceIdNotAvailableException()
                }
                val cli: String = response.cli
                val single = repository.getDeviceStatus(cli, deviceId)
                val dispatcher = CallbackDispatcher(deviceId, 21)
                val callback = WrappedCallback(dispatcher, 5)
                io.reactivex.internal.operators.single.SingleMap(single, callback)
            }
        }
    }
}
