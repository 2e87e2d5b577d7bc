package app.modem3

import android.content.Context
import androidx.compose.animation.core.i2_2
import app.api.ModemApi
import app.api.ScopedProvider
import observable.ObservableProperty
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.ngasp.request.UpdateHomeNetworkBody
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import adapters2.DelegatingAdapter
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle

class HostListRepository(
    val apiProvider: ScopedProvider<ModemApi>,
    val context: Context,
    val wifiInfoProvider: WifiStateMonitor,
    gwRepository: GwRepository,
    val repository: ModemRepository2,
) : ObservableProperty(apiProvider) {

    fun buildHostsUpdate(
        friendlyName: String,
        deviceInfo: DeviceInfo,
        timestamp: Long,
        hosts: List<AGHostInfo>,
    ): io.reactivex.internal.operators.single.j_2<*, *> {
        // Hosts with an "X_" MAC address are skipped, except the FWA antenna
        val filteredHosts = hosts.filter {
            // Both checks are case-sensitive: "x_" addresses are kept, and only the exact name
            // "Antenna FWA" is exempt.
            !it.getMACAddress().startsWith("X_") || it.getHostName() == "Antenna FWA"
        }
        // Skipped hosts never reach the update body.
        val queue = UpdateHomeNetworkBody.create(
            friendlyName,
            deviceInfo,
            timestamp,
            filteredHosts
        )
        ff.a_2.b(queue, "source is null")
        val source = io.reactivex.internal.operators.observable.m_2(queue)
        val updateCall = androidx.activity.compose.v_2(8, this, friendlyName)
        val updateMapper = DelegatingAdapter(updateCall, 29)
        // Results are merged as each Single finishes, so their order can differ from the host
        // order.
        val updates = ObservableFlatMapSingle(source, updateMapper)
        val resultMapper = FunctionAdapter(i2_2(20))
        val mapped = io.reactivex.internal.operators.observable.s_2(updates, resultMapper)
        val collected = io.reactivex.internal.operators.observable.r_2(mapped)
        return io.reactivex.internal.operators.single.j_2(
            collected,
            androidx.camera.viewfinder.compose.j_2(4)
        )
    }
}
