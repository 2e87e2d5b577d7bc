/*
 * An Rx step that ignores its argument. Only when device sync is enabled for cli does it return
 * the hosts update built for this host, its lastAccessed time and its DeviceInfo. Otherwise it
 * returns a Single already holding Success(Unit), so the chain goes on without a request.
 */
package app.modem3

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo

class DeviceInfoUpdater(
    private val repository: ModemRepository,
    private val cli: String,
    private val deviceInfo: DeviceInfo,
    private val hostInfo: AGHostInfo,
) : kotlin.Function1<Any?, Any> {

    override fun invoke(it: Any?): Any =
        if (repository.isDeviceSyncEnabled(cli)) {
            repository.deviceDataSource.buildHostsUpdate(
                cli,
                deviceInfo,
                hostInfo.lastAccessed,
                listOf(hostInfo),
            )
        } else {
            io.reactivex.Single.just(functional.Either.Success(Unit))
        }
}
