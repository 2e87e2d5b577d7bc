/*
 * Runs one of two callbacks picked by caseId. For case 6 it logs a throwable and puts the
 * TestFwaIndoorViewModel into an error state and error type. For any other id it treats target as
 * a LocalModemRepository and p1 as an AGResponse, then builds a save response and records the
 * Wi-Fi gateway and LAN update time. It also refreshes the shared Wi-Fi state with the phone's MAC
 * address and returns a Single that merges LAN discovery entries into that response. If target or
 * p1 do not match the chosen case, the casts throw ClassCastException.
 */
package app.dispatch3

import android.net.wifi.WifiManager
import app.discovery.ModemResponseMapper
import app.helpers.DataUtils
import app.helpers.addDefaultGatewayIfMissing
import it.ixdevex.centoottantasette.extensions.applySchedulers
import app.lambdas.ContextTask
import unnamed.ConcatBuilder
import discovery.FunctionAdapter
import it.ixdevex.centoottantasette.data.modem.DiscoveryMerge
import io.reactivex.internal.operators.single.SingleCreate
import it.ixdevex.centoottantasette.data.repository.LocalModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import java.util.Locale
import kotlinx.coroutines.flow.update

// Runs the callback selected by caseId against target.
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val caseId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Every id other than 6 takes the else branch, so an unexpected id is treated as the
        // repository case.
        return when (caseId) {
            6 -> {
                val vm = target as TestFwaIndoorViewModel
                val throwable = p1 as Throwable
                timber.log.Timber.e(throwable)
                // The message and the error type both come from the same throwable.
                vm.setTestState(TestFwaIndoorViewModel.TestState.ERROR, vm.errorMessage(throwable))
                vm.setErrorType(TestFwaIndoorViewModel.errorTypeOf(throwable))
                Unit
            }
            else -> {
                val localRepo = target as LocalModemRepository
                val agResponse = p1 as AGResponse
                val context = localRepo.context
                val wifiInfoProvider = localRepo.wifiInfoProvider
                val macAddressOfPhone = wifiInfoProvider.getMacAddress()
                val wifiState = wifiInfoProvider._state
                // The IP address is read from the current Wi-Fi state value, which is the same
                // value later used to find the phone's host entry.
                val response = ModemResponseMapper.buildSaveResponse(agResponse, context, macAddressOfPhone, wifiState.value.ipAddress)
                try {
                    val wifiManager = context.applicationContext.getSystemService("wifi") as WifiManager
                    val dev = response.dev
                    val gateway = wifiManager.dhcpInfo.gateway
                    dev.lastGatewayDiscovered = (gateway and 255).toString() + "." + (gateway shr 8 and 255) + "." + (gateway shr 16 and 255) + "." + (gateway shr 24 and 255)
                } catch (e: Exception) {
                }
                // This runs after the gateway attempt, so a default gateway is added only when
                // neither step supplied one.
                addDefaultGatewayIfMissing(response)
                response.updateDate(AGSaveResponse.ResponseType.Lan, DataUtils.currentTimeSeconds())
                val lanDevices = response.host.lanDevices
                // The phone's own host entry is the one with the phone's IP address.
                val host = lanDevices.firstOrNull {
                    (it as AGHostInfo).getIPAddress() == wifiState.value.ipAddress
                } as AGHostInfo?
                val macAddress = host?.getMACAddress() ?: ""
                // Every field is copied except two: the band is recomputed from the frequency, and
                // the MAC is replaced by the upper-cased host MAC.
                wifiState.update { current ->
                    WifiStateMonitor.NetworkInfo(
                        current.isConnected,
                        current.ssid,
                        current.bssid,
                        current.rssi,
                        current.frequency,
                        WifiBand.fromFrequency(current.frequency),
                        current.ipAddress,
                        current.gateway,
                        macAddress.uppercase(Locale.ROOT)
                    )
                }
                val create = SingleCreate(ContextTask(context, 25))
                // Through SingleOnErrorReturn, an error from the created Single is replaced by a
                // value from its supplier, so the chain continues instead of failing.
                val observed = io.reactivex.internal.operators.single.SingleOnErrorReturn<Any>(create, ConcatBuilder(12), null).applySchedulers()
                val mapper = FunctionAdapter(ActionDispatcher(response, 15), 2)
                // The LAN discovery's entries then join the host list (and its repeaters).
                io.reactivex.internal.operators.single.SingleMap(observed, mapper)
                    .flatMap { discovery.LanDiscovery(context, response).entries().map { DiscoveryMerge(response)(it) }.applySchedulers() }
            }
        }
    }
}
