/*
 * Turns modem state and the selected line into the state of a mesh topology screen. In init,
 * combineLatest pairs each modem state with the current line on the computation scheduler. For
 * every pair, the consumer builds a header, a tree of mesh access points rooted at the modem and a
 * flat list of repeater rows, then pushes ViewState.Show into state. buildMeshTree runs before
 * buildRepeaterLayout and hands the MAC-based nesting to the recursive attachChildren. Views read
 * stateObservable and eventObservable on the main thread, and failures reach them only as the
 * LoginRequired event.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.internal.operators.observable.ObservableDoAfterNext
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.formatEpochSeconds
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.Action
import app.modem.MeshTopology.getApMacAddresses as macAddressesOf
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.MeshData
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader as AccessStatus
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.base.UiText
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.line.LambdaConsumer
import app.wifi.detail.DividerItem
import app.wifi.detail.HeaderItem
import app.wifi.detail.ListItem
import app.wifi.detail.MeshRepeaterItem as RepeaterItem
import logging.Logger
import kotlin.Pair
import io.reactivex.Observable

/**
 * The repository is a plain constructor parameter, not a property, so it is used only inside init.
 */
class MeshDetailFragmentViewModel(modemRepository: ModemRepository) : BaseViewModel() {
    /**
     * Ignores modelClass and always returns a MeshDetailFragmentViewModel, so the unchecked cast
     * holds only when the provider asks for this class.
     */
    class ModemViewModelFactory(val modemRepository: ModemRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = MeshDetailFragmentViewModel(modemRepository) as T
    }

    /**
     * A BehaviorSubject keeps the last ViewState, so a view that subscribes later still gets the
     * latest screen at once.
     */
    val state = io.reactivex.subjects.BehaviorSubject.create<ViewState>()
    /**
     * A PublishSubject keeps nothing, so a LoginRequired emitted while no view is subscribed is
     * never delivered.
     */
    val events = PublishSubject.create<UiEvent>()
    /**
     * The state is built on the computation scheduler, and these two streams move delivery back to
     * the main thread for the views.
     */
    val stateObservable = state.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    val eventObservable = events.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * Read once when the ViewModel is created, and every repeater row built later compares against
     * this value.
     */
    val easyMeshThreshold = Session.configStore.get().modem.configTestCoperturaSoglie.easyMeshThreshold

    init {
        // combineLatest emits nothing until both the modem state and the selected line have
        // produced a value. After that, it re-runs the whole build whenever either one changes,
        // and the resulting disposable is handed to addDisposable.
        addDisposable(
            ObservableDoAfterNext(
                Observable.combineLatest(modemRepository.modemState, Session.selectedLineStore.observe()) { t1, t2 -> t1 to t2 }
                    .observeOn(io.reactivex.schedulers.Schedulers.computation()),
                LambdaConsumer(29) { pair: Pair<ModemState.Success, ModemLine> ->
                    try {
                        // Any exception while building the view state is caught, so the
                        // subscription stays alive and only LoginRequired is emitted.
                        val (modemState, modemLine) = pair
                        val saveResponse = modemState.response
                        // The header holds the line's CLI, an icon chosen by how the modem data
                        // was obtained (Saved low, Local middle, Remote high) and the last access
                        // time formatted from epoch seconds.
                        val currentModemState = AccessStatus(
                            modemLine.cliForUi,
                            when (modemState.accessType) {
                                AccessType.Saved -> R.drawable.ic_level_low
                                AccessType.Local -> R.drawable.ic_level_middle
                                AccessType.Remote -> R.drawable.ic_level_high
                            },
                            saveResponse.dev.lastAccessed.formatEpochSeconds()
                        )

                        // data content
                        val viewStateMeshTree = buildMeshTree(saveResponse)
                        // Runs after buildMeshTree, so when the tree build throws, no list is
                        // built and no state is emitted for this pair.
                        val viewStateConnList = buildRepeaterLayout(
                            saveResponse.meshData,
                            saveResponse.repeaterDevice
                        )

                        // numberOfHosts counts LAN devices whose hostActive is exactly "Connesso",
                        // and any other spelling or case is not counted.
                        state.onNext(
                            ViewState.Show(
                                currentModemState,
                                viewStateMeshTree,
                                viewStateConnList,
                                saveResponse.wiFiChannel,
                                saveResponse.host.lanDevices.count { host -> host.hostActive == "Connesso" })
                        )
                    } catch (e: Exception) {
                        // in case of any exception thrown, show the error screen
                        events.onNext(UiEvent.LoginRequired)
                    }
                }
            ).subscribe()
        )
    }

    /**
     * Builds the flat repeater list: a header whose action opens DevicesModemFragment with
     * "connessi", a divider, then one row per repeater AP that has a RepeaterDevice with the same
     * serial number. An AP without a matching device, or a device without an AP, produces no row.
     */
    private fun buildRepeaterLayout(
        meshData: MeshData,
        repeaters: List<RepeaterDevice>
    ): ArrayList<ListItem> {
        val layout = arrayListOf<ListItem>()
        layout.add(
            HeaderItem(
                title = UiText(R.string.modem_operative_repeaters_section),
                buttonType = Action.OpenFragment {
                    DevicesModemFragment.newInstance(
                        "connessi"
                    )
                }
            )
        )
        // Rows follow AP tag order with null tags first, an empty site shows "Abitazione", and a
        // row is flagged when the AP's signal is below easyMeshThreshold and its link type does
        // not start with "Ethernet" in any case. For example, with a threshold of 50, a strength
        // of 42 on a Wi-Fi link is flagged, but the same strength on an "ETHERNET" link is not.
        layout.add(DividerItem())

        // When several devices share a serial number, only the first one in input order feeds the
        // row.
        val repeaterBySerialNumber = mutableMapOf<String, MutableList<RepeaterDevice>>()
        // group list items by serial number
        repeaters.forEach { repeater ->
            repeaterBySerialNumber.getOrPut(repeater.serialNumber) { mutableListOf() }
                .add(repeater)
        }

        // iterate over repeater Aps data and add to the layout the related information
        meshData.repeaterAps.sortedBy { it.tag }.forEach { repeaterAp ->
            repeaterBySerialNumber[repeaterAp.serialNumber]?.firstOrNull()?.let { repeater ->
                layout.add(
                    RepeaterItem(
                        repeaterAp.tag ?: "",
                        repeater.name,
                        if (repeater.site.isEmpty()) "Abitazione" else repeater.site,
                        repeaterAp.signalStrength < easyMeshThreshold && !repeaterAp.linkType.startsWith("Ethernet", true),
                        Action.OpenFragment {
                            // The detail fragment is built inside the action's lambda and receives
                            // the matched repeater's id under "extra_id".
                            val fragment = RepeaterDetailFragment()
                            fragment.arguments = Bundle().apply { putString("extra_id", repeater.id) }
                            fragment
                        }
                    )
                )
            }
        }
        return layout
    }

    /**
     * Builds the topology tree rooted at the AP whose serial number equals the modem's. Hosts are
     * first grouped by the mesh device they report, keeping only active, non-Mesh hosts whose
     * interface link does not start with Ethernet. The size of each group then becomes a node's
     * host count.
     */
    private fun buildMeshTree(saveResponse: AGSaveResponse): MeshNode<MeshData.MeshRepeaterAp> {
        val hostWiFiList = saveResponse.hostsInfo.groupBy { hostInfo -> hostInfo.meshConnectedDevice }
            .mapValues { entry ->
                entry.value
                    .filter { hostInfo -> hostInfo.hostType != AGHostInfo.HostType.Mesh }
                    .filter { hostInfo -> hostInfo.isActive }
                    .filter { hostInfo -> !hostInfo.interfaceLink.startsWith("Ethernet", ignoreCase = true) }
            }

        val repeaters = saveResponse.repeaterDevice

        // The root's count adds the groups keyed "M" and "", and a missing key counts as zero. For
        // example, 3 hosts under "M" and no "" entry give 3.
        val visibleRepeaterApsLoadingWifi = hostWiFiList["M"]?.size ?: 0
        val visibleRepeaterApsLoadingEthernet = hostWiFiList[""]?.size ?: 0

        // first throws when no repeater AP carries the modem serial number; the catch in init
        // turns that into LoginRequired.
        return saveResponse.meshData.repeaterAps
            .first { repeaterAp ->
                repeaterAp.serialNumber == saveResponse.meshData.modemSerialNumber
            }
            .let { firstNode ->
                // the connected device is the modem so add all its detail information and the hosts which it's connected to
                val tree = MeshNode<MeshData.MeshRepeaterAp>(firstNode, visibleRepeaterApsLoadingWifi + visibleRepeaterApsLoadingEthernet)
                // Seeds the first level of attachChildren: APs whose backhaul MAC is among the
                // root's MACs for this modem type, or equals the first Ethernet MAC, become the
                // modem's children.
                val connectedMacAddresses = macAddressesOf(firstNode, Modem.typeFromInfo(saveResponse)).toMutableList()
                connectedMacAddresses.add(saveResponse.ethernetInfos.firstOrNull()?.macAddress ?: "")

                attachChildren(
                    Modem.typeFromInfo(saveResponse),
                    saveResponse.meshData.repeaterAps,
                    connectedMacAddresses,
                    tree,
                    hostWiFiList,
                    repeaters
                )

                // fetching and adding the eventual repeater as child nodes of the modem
                saveResponse.meshData.repeaterAps
                    .filter { it.parentTag == null && it.serialNumber != saveResponse.meshData.modemSerialNumber }
                    .sortedBy { it.tag }
                    .forEach { repeaters ->
                        MeshNode<MeshData.MeshRepeaterAp>(repeaters, hostWiFiList[repeaters.tag]?.size)
                            .apply {
                                // Each AP reaching here has no parent tag and is not the modem. It
                                // is linked under the root after the MAC-matched children, and its
                                // host count comes from its own tag, which is null when no hosts
                                // were grouped there.
                                tree.children.add(this)
                                parent = tree
                                depth = getDepth()
                            }
                    }

                Logger.debug("Mesh Tree $tree")

                tree
            }
    }

    /**
     * Recursively nests APs. Each AP whose backhaulMacAddress appears in macAddresses becomes a
     * child of parentNode, in tag order, and that AP's own MACs for the modem type become the list
     * for the next level. Recursion stops at a level where no AP's backhaul MAC matches.
     */
    private fun attachChildren(
        type: Modem.Type,
        allRepeaterConnectedToMesh: List<MeshData.MeshRepeaterAp>,
        macAddresses: MutableList<String>,
        parentNode: MeshNode<MeshData.MeshRepeaterAp>,
        map: Map<String, List<AGHostInfo>>,
        meshRepeaterAps: List<RepeaterDevice>
    ) {
        allRepeaterConnectedToMesh
            .filter { it -> macAddresses.contains(it.backhaulMacAddress) }
            .sortedBy { it.tag }
            .forEach { repeaterAp ->
                val newNode = MeshNode<MeshData.MeshRepeaterAp>(repeaterAp, map[repeaterAp.tag]?.size)
                newNode.apply {

                    // the repeater device whose MAC addresses include this node's MAC address
                    val device = meshRepeaterAps.find { repeater ->
                        val list = listOf(
                            repeater.macToHost24,
                            repeater.macToHost5,
                            repeater.macEthernet
                        )
                        // The AP's MAC is uppercased before the comparison while the device MACs
                        // are used as stored, so a match needs the device values to be uppercase.
                        list.contains(this.value.macAddress.uppercase())
                    }

                    device?.let {
                        // When a device matches, the node's signal strength is replaced by that
                        // device's rssi5; otherwise the AP's own value stays.
                        value.signalStrength = it.rssi5
                    }

                    parentNode.children.add(this)
                    parent = parentNode
                    depth = getDepth()
                    // Recursion runs after this node is linked, so grandchildren attach under this
                    // node rather than under parentNode.
                    attachChildren(
                        type,
                        allRepeaterConnectedToMesh,
                        macAddressesOf(repeaterAp, type).toMutableList(),
                        this,
                        map,
                        meshRepeaterAps
                    )
                }
            }
    }

    /**
     * Show carries everything one screen needs, and a new instance is emitted for every modem
     * state or line change that builds without error.
     */
    sealed class ViewState {
        data class Show(
            val accessStatus: AccessStatus,
            val graphItems: MeshNode<MeshData.MeshRepeaterAp>,
            val items: List<ListItem>,
            val wifiChannels: List<WiFiChannel>,
            val numberOfHosts: Int,
        ) :
            ViewState()
    }

    /**
     * LoginRequired is the only event, and it is sent for any exception raised while building the
     * state.
     */
    sealed class UiEvent {
        object LoginRequired : UiEvent()
    }
}
