/*
 * Takes a line identifier, which must be a String, and runs DeviceListUpdater through
 * updateModemState for that line. It then returns a Triple of the line, the DeviceInfo and the
 * host list that the updater fills in. The Ref and the list are shared with the updater, and they
 * are read as soon as updateModemState returns.
 */
package app.modem3

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.apigw.response.GetConnectedDevicesResponse
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import kotlin.jvm.internal.Ref

class DeviceListCollector(
    private val repository: ModemRepository,
    private val response: GetConnectedDevicesResponse,
    private val timestamp: Long,
) : kotlin.Function1<Any?, Any> {

    override fun invoke(it: Any?): Any {
        val currentCli = it as String
        val lastConnected = Ref.ObjectRef<DeviceInfo>()
        // Starts from an empty DeviceInfo, so the Triple carries that default if the updater never
        // sets one.
        lastConnected.element = DeviceInfo()
        val connectedDevices = arrayListOf<AGHostInfo>()

        repository.updateModemState(
            currentCli,
            DeviceListUpdater(response, lastConnected, connectedDevices, timestamp),
        )

        return Triple(currentCli, lastConnected.element, connectedDevices)
    }
}
