/*
 * Builds the mesh network screen from the latest modem data. Each time the discovered modem state
 * or the selected line changes, a successful response becomes a header, a tree of access points
 * rooted at the modem, repeater rows, the Wi-Fi channels and a host count. These are published on
 * a replaying state subject read on the main thread. buildMeshTree runs first and writes signal
 * strengths into the response's access point objects, which buildRepeaterItems then checks against
 * a threshold read from config.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater

import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import app.helpers.formatEpochSeconds
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.wifi.detail.IconHeaderItem
import app.wifi.detail.OpenFragmentItem
import app.wifi.detail.RepeaterListItem
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.MeshData
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import logging.Logger
import app.modem.MeshTopology
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemFragment as MeshDevicesFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterDetailFragment as MeshDeviceDetailFragment
import app.dispatch2.ModemStateStore
import app.ui.components.TextProvider

class RepeaterViewModel(
    modemRepository: ModemRepository,
) : BaseViewModel() {

    sealed class State2 {
        data class Show(
            val accessStatus: LineStatusHeader,
            val graphItems: MeshTreeNode<MeshData.MeshRepeaterAp>,
            val items: ArrayList<Any>,
            val wifiChannels: List<WiFiChannel>,
            val numberOfHosts: Int,
        ) : State2()
    }

    sealed class Event {
        object LoginRequired : Event()
    }

    /**
     * Keeps the last state, so a screen subscribing later gets the current view at once; events
     * reach only current subscribers.
     */
    val stateSubject = BehaviorSubject.create<State2>()
    val eventSubject = PublishSubject.create<Event>()

    val stateObservable = stateSubject.observeOn(AndroidSchedulers.mainThread())
    val eventObservable = eventSubject.observeOn(AndroidSchedulers.mainThread())

    /**
     * Read once at construction; the cast needs the stored config state to already be a Config.
     */
    val signalThreshold = (ModemStateStore.configState.get() as Config)
        .modem
        .configTestCoperturaSoglie
        .easyMeshThreshold

    init {
        // Runs on the IO scheduler; map only pushes a state as a side effect, and non-Success
        // modem states push nothing, leaving the previous state shown.
        addDisposable(
            Observables.combineLatest(modemRepository.discoveredModems, ModemStateStore.lineState.asObservable())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map { (modemState, modemLine) ->
                    if (modemState is ModemState.Success) {
                        val response = modemState.response
                        val icon = when (modemState.accessType) {
                            AccessType.Local -> R.drawable.ic_accesso_diretto
                            AccessType.Remote -> R.drawable.ic_accesso_remoto
                            AccessType.Saved -> R.drawable.ic_accesso_dati
                        }
                        val accessStatus = LineStatusHeader(
                            lineNumber = modemLine.cliForUi,
                            drawableRes = icon,
                            lastRefresh = response.dev.lastAccessed.formatEpochSeconds(),
                        )

                        // Arguments are evaluated in order, so the tree is built, and signal
                        // strengths set, before the repeater rows read them.
                        stateSubject.onNext(
                            State2.Show(
                                accessStatus,
                                buildMeshTree(response),
                                buildRepeaterItems(
                                    response.meshData,
                                    response.repeaterDevice ?: listOf(),
                                ),
                                response.wiFiChannel,
                                response.hostsInfo.size,
                            )
                        )
                    }
                }
                .subscribe()
        )
    }

    companion object {
        fun buildMeshTree(response: AGSaveResponse): MeshTreeNode<MeshData.MeshRepeaterAp> {
            // Hosts are grouped by the mesh device they hang off, keeping only active, non-mesh
            // hosts whose interface link doesn't start with Ethernet in any case; a key whose
            // hosts are all dropped maps to an empty list.
            val hostInfoMapTemp = response.hostsInfo
                .groupBy { it.meshConnectedDevice }
                //filter only wifi active without mesh
                .mapValues { (_, list) -> list.filter { it.hostType != AGHostInfo.HostType.Mesh }.filter { it.isActive }.filter { !it.interfaceLink.startsWith("Ethernet", true) } }

            val mainRepeaterSn = response.repeaterDevice
            // The root's count adds kept hosts under the key M and under the empty key; e.g. two
            // under M and one under the empty key give 3.
            val mainModemHosts = hostInfoMapTemp["M"]?.size ?: 0
            val remoteRepeatersHosts = hostInfoMapTemp[""]?.size ?: 0

            // start at modem node (hop 0)
            val modemNode = response.meshData.repeaterAps.first { it.serialNumber == response.meshData.modemSerialNumber }
            val root = MeshTreeNode<MeshData.MeshRepeaterAp>(modemNode, mainModemHosts + remoteRepeatersHosts)

            //Find ethernet info
            val modemMacAddress = MeshTopology
                .getApMacAddresses(modemNode, Modem.typeFromInfo(response))
                .toMutableList()
                .apply {
                    // The first Ethernet MAC, or an empty string if there is none, is added so
                    // access points whose backhaul MAC equals it also attach under the root.
                    add(response.ethernetInfos.firstOrNull()?.macAddress ?: "")
                }

            //build connections depth down
            addChildNodes(Modem.typeFromInfo(response), response.meshData.repeaterAps, modemMacAddress, root, hostInfoMapTemp, mainRepeaterSn!!)

            //link remote repeaters
            response.meshData.repeaterAps.filter { it.parentTag == null && it.serialNumber != response.meshData.modemSerialNumber }.sortedBy { it.index }
                    .forEach {
                        // Access points with no parent tag, other than the modem, hang directly
                        // under the root in index order; their count is null when no hosts are
                        // grouped under their tag.
                        val connectedCount = hostInfoMapTemp[it.tag]?.size
                        val newNode = MeshTreeNode<MeshData.MeshRepeaterAp>(it, connectedCount)
                        root.children.add(newNode)
                        newNode.parent = root
                        newNode.depth = MeshTreeNode.computeDepth(newNode)
                    }

            // for show debug ...
            Logger.log("Mesh Tree $root")
            return root
        }

        /**
         * Attaches each access point whose backhaul MAC is in the parent's MAC list, in backhaul
         * frequency order, then recurses with that node's own MACs. The full list is passed down
         * each time, so the recursion ends only if backhaul links form no loop.
         */
        fun addChildNodes(type: Modem.Type, list: List<MeshData.MeshRepeaterAp>, parentMacAddressList: MutableList<String>, parentNode: MeshTreeNode<MeshData.MeshRepeaterAp>, hostsInfoList: Map<String, List<AGHostInfo>>, mainRepeaterSn: List<RepeaterDevice>) {
            list.filter { parentMacAddressList.contains(it.backhaulMacAddress) }.sortedBy { it.backhaulFrequency }.forEach { ap ->
                val connectedCount = hostsInfoList[ap.tag]?.size
                val newNode = MeshTreeNode<MeshData.MeshRepeaterAp>(ap, connectedCount)

                //find node repeater
                val snInfo = mainRepeaterSn.find { x ->
                    listOf(x.macToHost24, x.macToHost5, x.macEthernet).contains(newNode.repeaterAp.macAddress.uppercase())
                }

                if (snInfo != null) {
                    // Writes the 5 GHz RSSI into the shared access point object, which
                    // buildRepeaterItems later compares against the threshold.
                    newNode.repeaterAp.signalStrength = snInfo.rssi5
                }
                parentNode.children.add(newNode)
                newNode.parent = parentNode
                // Depth counts parent links, so it is set after parent; a direct child of the root
                // gets 1.
                newNode.depth = MeshTreeNode.computeDepth(newNode)

                //mac info
                val macInfo = MeshTopology.getApMacAddresses(ap, type).toMutableList()

                addChildNodes(type, list, macInfo, newNode, hostsInfoList, mainRepeaterSn)
            }
        }
    }

    /**
     * Starts with a row opening the mesh devices list and an icon header, then adds one row per
     * access point, in index order, that has a repeater device with the same serial number, using
     * the first if several match; access points without one get no row.
     */
    fun buildRepeaterItems(result: MeshData, list: List<RepeaterDevice>): ArrayList<Any> {
        return ArrayList<Any>().apply {
            add(
                OpenFragmentItem(
                    title = TextProvider(R.string.modem_mesh_devices_label),
                    action = Action.OpenFragment { MeshDevicesFragment() },
                )
            )
            add(IconHeaderItem())
            val mapOfRepeater = list.groupBy { it.serialNumber }
            result.repeaterAps.sortedBy { it.index }.forEach { ap ->
                val repeater = mapOfRepeater[ap.serialNumber]?.firstOrNull()
                if (repeater != null) {
                    // An empty site falls back to a fixed room label and a null tag to an empty
                    // number; e.g. with threshold -70, a signal of -75 over a wireless link
                    // alerts.
                    this.add(
                        RepeaterListItem(
                            number = ap.tag ?: "",
                            name = repeater.name,
                            room = repeater.site.ifEmpty {
                                "Abitazione"
                            },
                            // warn on a weak signal unless the link is wired
                            alert = ap.signalStrength < signalThreshold && !ap.linkType.contains("Ethernet", true),
                            _action = Action.OpenFragment { MeshDeviceDetailFragment.newInstance(repeater) }
                        )
                    )
                }
            }
        }
    }

    class Factory(
        val modemRepository: ModemRepository,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns a new RepeaterViewModel whatever class is requested; the cast is unchecked.
            return RepeaterViewModel(modemRepository) as T
        }
    }
}
