/*
 * Reads a gateway on the phone's LAN. queryModem maps the discovered modem's type to a
 * model-specific task and wraps the task's perform() in a Single. It then requires a Wi-Fi info
 * read to succeed and passes the task result to CallbackDispatcher. Errors go through the
 * monitor's mapError. Only the context and monitor given at construction are kept, so each query
 * builds its own task.
 */
package it.ixdevex.centoottantasette.data.repository

import android.content.Context
import app.zte2.TclDiscovery
import app.zte2.ZteFwaDiscoverer
import helpers.handleErrors
import io.reactivex.Single
import it.ixdevex.centoottantasette.data.modem.ModemDiscovery
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.Modem.Type
import it.ixdevex.centoottantasette.server.generalmobile.GeneralMobileTask
import it.ixdevex.centoottantasette.server.huawei.HuaweiTask
import it.ixdevex.centoottantasette.server.response.modem.AGSercommTask
import it.ixdevex.centoottantasette.server.response.modem.AssuranceResponseFetcher
import it.ixdevex.centoottantasette.server.response.modem.FritzboxInfoFetcher
import it.ixdevex.centoottantasette.server.response.modem.HomewareDataFetcher
import it.ixdevex.centoottantasette.server.response.modem.model.sercomm.AGNewSercommTask
import it.ixdevex.centoottantasette.server.sagemcom.SagemcomDiscoveryTask
import it.ixdevex.centoottantasette.server.tplink.TpLinkDiscoveryTask
import it.ixdevex.centoottantasette.server.zte.ZteDiscoveryTask
import it.ixdevex.centoottantasette.utils.WifiStateMonitor

/**
 * The context is used only to fetch Wi-Fi info. The monitor both supplies that info and converts
 * failures into the errors callers see.
 */
class LocalModemRepository(val context: Context, val wifiInfoProvider: WifiStateMonitor) {

    /**
     * Returns a Single emitting the saved response read from the local gateway. The task is picked as soon
     * as this is called, but perform() runs only when the Single is subscribed, and again on every
     * subscription.
     */
    fun queryModem(
        gatewayIP: String?,
        discoveredModem: ModemDiscovery.DiscoveredModem,
        mainKey: String?,
        secondaryKey: String?,
        modemUrl: String?
    ) = run {
        // Shadows the nullable parameter, so a null IP reaches every task as an empty host string.
        val gatewayIP = gatewayIP.orEmpty()
        // The type alone chooses the task. The UPnP flag matters only for ZteMF296D.
        val type = discoveredModem.type
        // Picks the local query task for the discovered modem model
        val task = when {
            // Branches are tried top to bottom and the first match picks the task. For example, a
            // ZteH2740P type passes the earlier ZTE branches and gets the AGZDP_ category. A type
            // listed nowhere falls to the else branch.
            type == Type.ZteMF296D -> {
                // The same model has two routes: a UPnP discovery uses ZteDiscoveryTask with its
                // third argument set to true, and any other discovery uses the FWA discoverer.
                if(discoveredModem.isDiscoveredByUPnP) {
                    ZteDiscoveryTask(gatewayIP, mainKey.orEmpty(), true)
                } else {
                    ZteFwaDiscoverer(gatewayIP, mainKey.orEmpty(), "MF296D")
                }
            }

            type == Type.ZteMF286D -> {
                ZteFwaDiscoverer(gatewayIP, mainKey.orEmpty(),"MF286D")
            }

            type == Type.ZteMF297D -> {
                ZteFwaDiscoverer(gatewayIP, mainKey.orEmpty(),"MF297D")
            }

            // The Sercomm and Technicolor homeware tasks get mainKey as it is, possibly null,
            // while most other tasks get an empty string in its place.
            type == Type.BHSComboSercomm -> {
                AGSercommTask(gatewayIP, "AGSOT", mainKey)
            }

            type == Type.SercommVD5244BC -> {
                AGSercommTask(gatewayIP, "AGSSA", mainKey)
            }

            type == Type.SercommFG4278A -> {
                AGNewSercommTask(gatewayIP, mainKey.orEmpty())
            }

            type == Type.AGEVOTechnicolor -> {
                HomewareDataFetcher(gatewayIP, "AGEVO", mainKey)
            }

            type == Type.AGHPTechnicolor -> {
                HomewareDataFetcher(gatewayIP, "AGHP", mainKey)
            }

            type == Type.AGMY2020Technicolor -> {
                HomewareDataFetcher(gatewayIP, "AGTHF", mainKey)
            }

            // secondaryKey is used only by this branch, and both Fritz keys become empty strings
            // when null.
            Type.run { type.isFritz() } -> {
                FritzboxInfoFetcher(gatewayIP, mainKey.orEmpty(), secondaryKey.orEmpty())
            }

            // These three ZTE types share the task with no category, unlike H2740 and H2740P
            // below.
            type in listOf(Type.ZteH388X, Type.ZteExecutive, Type.ZteF6745M) -> {
                ZteDiscoveryTask(gatewayIP, mainKey.orEmpty())
            }

            type == Type.ZteH2740 -> {
                ZteDiscoveryTask(gatewayIP, mainKey.orEmpty(), category = "AGZDS_")
            }

            type == Type.ZteH2740P -> {
                ZteDiscoveryTask(gatewayIP, mainKey.orEmpty(), category = "AGZDP_")
            }

            // No key is passed here. The true flag is the only difference from the fallback
            // fetcher in the else branch.
            type in listOf(Type.KenaComboTechnicolor, Type.BHSComboTechnicolor) -> {
                AssuranceResponseFetcher(gatewayIP, true)
            }

            // modemUrl is read only in this branch.
            type == Type.SagemcomAGGPON -> {
                SagemcomDiscoveryTask(gatewayIP, mainKey.orEmpty(), modemUrl.orEmpty())
            }

            type == Type.TclHH132 -> {
                TclDiscovery(gatewayIP, mainKey.orEmpty(), "HH132")
            }

            type == Type.TclHH516V -> {
                TclDiscovery(gatewayIP, mainKey.orEmpty(), "HH516V")
            }

            type == Type.TclHH516L -> {
                TclDiscovery(gatewayIP, mainKey.orEmpty(), "HH516L")
            }

            type == Type.GmID525 -> {
                GeneralMobileTask(gatewayIP, mainKey.orEmpty())
            }

            type == Type.HuaweiDN8245X6 -> {
                HuaweiTask(gatewayIP, mainKey.orEmpty())
            }

            type == Type.TPLINKXGB834v -> {
                TpLinkDiscoveryTask(host = gatewayIP, password = mainKey.orEmpty())
            }

            else -> {
                // Any type not matched above gets the keyless assurance fetcher with its flag
                // false.
                AssuranceResponseFetcher(gatewayIP, false)
            }
        }
        // The Wi-Fi info is only a gate. It is paired with the result and then dropped, so a Wi-Fi
        // failure fails the whole query. The task's modem response is then made into the saved
        // response of this phone's LAN (CallbackDispatcher's LocalModemRepository kind). All
        // errors are printed and passed to mapError.
        Single.create<Any> { emitter -> emitter.onSuccess(task.perform()!!) }
            .flatMap { result -> wifiInfoProvider.getWifiInfo(context).map { wifiInfo -> result to wifiInfo } }
            .map { it.first }
            .flatMap { app.dispatch3.CallbackDispatcher(this, 18).invoke(it) as Single<Any> }
            .doOnError { it.printStackTrace() }
            .handleErrors { error -> wifiInfoProvider.mapError(error) }
    }
}
