/*
 * Turns a device id into a device-status request built from the captured ModemRepository and
 * AGSaveResponse; since the when has only an else branch, every kind runs it. It rejects an empty
 * id, asks the repository for the status of the response's cli with that id, then wraps the
 * resulting single in a SingleMap whose callback is a WrappedCallback around a CallbackDispatcher
 * carrying the id.
 */
package androidx.compose.foundation.text

import app.data.sqlite.WrappedCallback
import app.dispatch2.CallbackDispatcher

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.extensions.DeviceIdNotAvailableException
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse




class DeviceStatusRequest(@JvmField val kind: Int, @JvmField val repository: Any?, @JvmField val response: Any?) : (Any?) -> Any? {
    // [kind] selects which of the merged lambda bodies runs; [repository] and [response] are its captured values.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            else -> {
                // Any kind other than 0 to 3, including negatives, runs this branch.
                val repository = this.repository as ModemRepository
                val response = this.response as AGSaveResponse
                // A null or non-String argument fails this cast and throws before any repository
                // work.
                val deviceId = argument as String
                if (deviceId.length == 0) {
                    throw DeviceIdNotAvailableException()
                }
                val cli: String = response.cli
                val single = repository.getDeviceStatus(cli, deviceId)
                val dispatcher = CallbackDispatcher(deviceId, 21)
                val callback = WrappedCallback(dispatcher, 5)
                // This SingleMap over the repository's single is the branch value, and so it is
                // what invoke returns.
                io.reactivex.internal.operators.single.SingleMap(single, callback)
            }
        }
    }
}
