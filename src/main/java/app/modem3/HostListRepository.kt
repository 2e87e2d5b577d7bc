/*
 * Turns a host list into one RxJava Single that runs a home-network update. Filtered hosts are
 * packed by UpdateHomeNetworkBody.create into an iterable, each item becomes a Single through a
 * HomeNetworkUpdateCall holding this repository, and the mapped results are collected into one
 * list.
 */
package app.modem3

import android.content.Context
import androidx.compose.animation.core.SlideInLambdas
import app.core.common.api.EsplatApi as ModemApi
import app.core.common.data.repository.BaseRepository
import functional.Either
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
    val apiRouter: ModemRepository2,
) : BaseRepository<ModemApi>(apiProvider) {

    /** The back-end router, under the name the home network update reads it by. */
    val repository: ModemRepository2 get() = apiRouter

    /**
     * Only the filter and create run on call; the per-item singles start on subscription, run
     * merged rather than in order, and the first error cancels the rest.
     */
    fun buildHostsUpdate(
        friendlyName: String,
        deviceInfo: DeviceInfo,
        timestamp: Long,
        hosts: List<AGHostInfo>,
    ): io.reactivex.internal.operators.single.SingleOnErrorReturn<*> {
        // Hosts with an "X_" MAC address are skipped, except the FWA antenna
        val filteredHosts = hosts.filter {
            // E.g. a host with an "X_" MAC named "Antenna FWA" is kept; the same MAC under any
            // other name is dropped.
            !it.getMACAddress().startsWith("X_") || it.getHostName() == "Antenna FWA"
        }
        val queue = UpdateHomeNetworkBody.create(
            friendlyName,
            deviceInfo,
            timestamp,
            filteredHosts
        )
        // Throws NullPointerException "source is null" right here, before any Single exists, if
        // create returned null.
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(queue, "source is null")
        val source = io.reactivex.internal.operators.observable.ObservableFromIterable<Any?>(queue)
        val updateCall = androidx.activity.compose.HomeNetworkUpdateCall(8, this, friendlyName)
        val updateMapper = DelegatingAdapter(updateCall, 29)
        val updates = ObservableFlatMapSingle<Any?, Any?>(source, updateMapper as io.reactivex.functions.Function<Any?, io.reactivex.SingleSource<Any?>>, false)
        val resultMapper = SlideInLambdas(20)
        val mapped = io.reactivex.internal.operators.observable.ObservableMap<Any?, Any?>(updates) { resultMapper(it) }
        // 16 is only the list's starting capacity; the list is emitted once mapped completes.
        val collected = io.reactivex.internal.operators.observable.ObservableToListSingle<Any?, MutableList<Any?>>(mapped, 16)
        // An error anywhere above reaches SingleOnErrorReturn, which emits the value its function
        // makes from that error in place of the error.
        return io.reactivex.internal.operators.single.SingleOnErrorReturn<Any?>(
            collected,
            androidx.camera.viewfinder.compose.j_2(4) as io.reactivex.functions.Function<Throwable, Any?>, null
        )
    }
}
