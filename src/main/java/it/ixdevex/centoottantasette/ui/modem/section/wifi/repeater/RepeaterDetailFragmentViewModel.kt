/*
 * Builds the detail screen for one modem repeater, found by repeaterId, from the modem state
 * stream. The init pipeline combines the modem state, the selected line and a discovery flag. On
 * each emission it either shows a state at once or, for a reachable repeater under local access,
 * first queries it through RepeaterManager and shows the state when the query ends. showState
 * turns the response into a ViewState with an access header and a list from buildItems, published
 * on stateSubject, while one-shot prompts go out on eventSubject. agSaveResponse and accessType
 * are shared between the pipeline and showState under the instance lock.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.tracking.TrackInfo as AnalyticsEvent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.applySchedulers
import it.ixdevex.centoottantasette.extensions.formatEpochSeconds
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.repeater.task.RepeaterManager
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.repeater.task.RepeaterTask
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader as AccessStatus
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.util.TriState
import it.ixdevex.centoottantasette.utils.RepeaterFirmwareVersions
import app.wifi.detail.HeaderItem
import app.wifi.detail.LabelValueItem
import app.wifi.detail.LegendItem as LedLegendItem
import app.wifi.detail.ListItem
import app.wifi.detail.MessageItem
import app.wifi.detail.WifiSiteItem as PlacementItem
import app.wifi.detail.RepeaterTitleItem
import app.wifi.detail.StatusItem
import app.wifi.detail.WifiNetworksItem
import analytics.Analytics
import schedulers.SchedulerProvider

/**
 * repeaterId is matched against every response's repeater list, so each new modem state refreshes
 * this one repeater; the public methods only feed discoveredSubject or end the loading.
 */
class RepeaterDetailFragmentViewModel(
    val modemRepository: ModemRepository,
    private val repeaterManager: RepeaterManager,
    val repeaterId: String
) : BaseViewModel() {
    /**
     * Only one state kind exists: erasable marks an offline repeater, and isOnline is false only
     * when a matching device is offline, has no API or is not reached through local access.
     */
    sealed class ViewState {
        data class Show(
            val accessStatus: AccessStatus,
            val items: List<ListItem>,
            val erasable: Boolean,
            val isOnline: Boolean
        ) : ViewState()
    }

    /**
     * ShowAuthPopup is sent when the local query fails with RepeaterTask.AuthException, and its
     * defaults supply the title and message resources.
     */
    sealed class UiEvent {
        data class ShowAuthPopup(
            val title: Int = R.string.txt_set_password_title,
            val message: Int = R.string.popup_set_switch_from_advanced_page_msg
        ) : UiEvent()

        object Dismiss : UiEvent()
    }

    /**
     * Builds this view model whatever modelClass is requested, so the unchecked cast holds only
     * when it is asked for as RepeaterDetailFragmentViewModel.
     */
    class ViewModelFactory(
        private val modemRepository: ModemRepository,
        private val repeaterManager: RepeaterManager,
        private val repeaterId: String
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return RepeaterDetailFragmentViewModel(modemRepository, repeaterManager, repeaterId) as T
        }
    }

    /**
     * A BehaviorSubject keeps the last ViewState, so a view that subscribes late still gets the
     * current screen.
     */
    val stateSubject: BehaviorSubject<ViewState> = BehaviorSubject.create()
    /**
     * A PublishSubject does not replay, so an auth prompt reaches only observers that are
     * subscribed when it is sent.
     */
    val eventSubject: PublishSubject<UiEvent> = PublishSubject.create()
    /**
     * Both streams deliver on SchedulerProvider.scheduler, whatever thread showState or
     * onRepeaterResult emits from.
     */
    val states: Observable<ViewState> = stateSubject.observeOn(SchedulerProvider.scheduler)
    val events: Observable<UiEvent> = eventSubject.observeOn(SchedulerProvider.scheduler)
    /**
     * Last modem response seen, written under the instance lock; buildItems reads its wifi
     * channels and saveResponse exposes it.
     */
    private var agSaveResponse: AGSaveResponse? = null
    /**
     * Starts true, and true lets an already discovered repeater skip the local query. Emitting
     * false forces one query, and the end of that query sets the flag back to true for discovered
     * repeaters.
     */
    private val discoveredSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    /**
     * Stays Remote until the first state arrives; only Local lets the query run and gives the
     * title its web link.
     */
    private var accessType = AccessType.Remote
    /**
     * Password typed in the auth popup; once set, it takes precedence over the device's stored
     * password for every later query.
     */
    private var password: String? = null
    /**
     * Handle of the query in flight, disposed before a new one starts so only the latest query
     * reports a result.
     */
    private var queryDisposable: Disposable? = null

    /** The modem response of the last state shown. */
    val saveResponse: AGSaveResponse? get() = agSaveResponse

    /** Queries the repeater again with the password the user typed. */
    fun showModemInfoPopup(password: String) {
        // Stored before the emission so that the query it triggers already uses the new password.
        this.password = password
        discoveredSubject.onNext(false)
    }

    /** Pull to refresh: queries the repeater again, showing the loading message meanwhile. */
    fun showLoadingModemInfos() {
        // Same trigger as showModemInfoPopup, but the password already in use is kept.
        discoveredSubject.onNext(false)
    }

    /** Ends the loading once the repeater is gone from the modem. */
    fun onRepeaterDeleted() {
        hideLoading()
    }

    init {
        Session.configStore.get().modem.modemFwList
        // combineLatest re-runs the block whenever any source emits, using the latest value of
        // each, and emits nothing until all three have emitted at least once.
        addDisposable(
            Observables.combineLatest(
                modemRepository.modemStates,
                Session.selectedLineStore.observe(),
                discoveredSubject
            )
                .observeOn(SchedulerProvider.io)
                .map { (success, modemLine, _) ->
                    synchronized(this) { this.agSaveResponse = success.response }
                    // First repeater with a matching id. It is null when this response does not
                    // list the repeater, which leads to an empty item list with isOnline true in
                    // showState.
                    val repeaterDevice: RepeaterDevice? =
                        success.response.repeaterDevice.find {
                            it.id == repeaterId
                        }
                    synchronized(this) { accessType = success.accessType }
                    // A reachable repeater not yet discovered is queried locally before showing its details
                    if (
                        repeaterDevice != null &&
                        repeaterDevice.hasApi() &&
                        !repeaterDevice.offline &&
                        !(repeaterDevice.isAlreadyDiscovered && discoveredSubject.value!!) &&
                        accessType == AccessType.Local
                    ) {
                        // Cancels a query still running from an earlier emission so two results
                        // cannot race into showState.
                        queryDisposable?.dispose()
                        // Returning here skips the direct showState below, and the state appears
                        // through onRepeaterResult once the query emits. The password comes from
                        // the popup first, then from the device entry, then from a fixed default.
                        return@map repeaterManager.queryRepeater(
                            repeaterDevice,
                            password ?: repeaterDevice.passw ?: "admin"
                        )
                            .applySchedulers()
                            .doOnSubscribe {
                                showMessageRes(R.string.modem_wifi_repeater_discovery_loading_message)
                            }
                            .doAfterTerminate {
                                // The loading ends on success or error. For a discovered repeater,
                                // a forced query sets the flag back to true, which runs the
                                // pipeline once more; with the same response the condition then
                                // fails and showState runs with no second query. Example: pull to
                                // refresh emits false, the query runs, then true is emitted and
                                // the plain state is shown.
                                hideLoading()
                                if (discoveredSubject.value == false && repeaterDevice.isAlreadyDiscovered) discoveredSubject.onNext(true)
                            }
                            .subscribe {
                                onRepeaterResult(modemLine, success, repeaterDevice, it)
                            }
                            .also {
                                queryDisposable = it
                                // Kept in queryDisposable for cancellation and also registered
                                // through addDisposable.
                                addDisposable(it)
                            }
                    }
                    // Reached when no local query is needed: the repeater is missing, offline, has
                    // no API, is reached remotely or from saved data, or is already discovered
                    // while the flag is true.
                    showState(modemLine, success, repeaterDevice)
                }
                .subscribe()
        )
    }

    /**
     * After a query, both Success and Error show the state. An auth failure also sends
     * ShowAuthPopup, so a password typed there comes back through showModemInfoPopup. Any other
     * error shows a generic popup. Results of any other kind leave the screen unchanged.
     */
    private fun onRepeaterResult(
        modemLine: ModemLine,
        success: ModemState.Success,
        repeaterDevice: RepeaterDevice,
        result: RepeaterManager.RepeaterResult
    ) {
        when (result) {
            is RepeaterManager.RepeaterResult.Success -> showState(modemLine, success, repeaterDevice)
            is RepeaterManager.RepeaterResult.Error -> {
                if (result.exception is RepeaterTask.AuthException) {
                    eventSubject.onNext(UiEvent.ShowAuthPopup())
                } else {
                    showPopup(Popup.single(titleRes = 2131951671, messageRes = 2131951958))
                }
                showState(modemLine, success, repeaterDevice)
            }
            else -> {}
        }
    }

    /**
     * Holds the same instance lock the pipeline uses, so agSaveResponse and accessType are written
     * together with the state built from them. buildItems reads both through the model, so they
     * must be set before it runs.
     */
    @Synchronized
    private fun showState(
        modemLine: ModemLine,
        success: ModemState.Success,
        repeaterDevice: RepeaterDevice?
    ) {
        val response = success.response
        val accessType = success.accessType
        this.agSaveResponse = response
        this.accessType = accessType
        // The header shows the line's cli, an icon for the access type and the modem's last access
        // time.
        val accessStatus =
            AccessStatus(
                modemLine.cliForUi,
                when (accessType) {
                    AccessType.Saved -> R.drawable.ic_login_cached
                    AccessType.Local -> R.drawable.ic_login_local
                    AccessType.Remote -> R.drawable.ic_login_cloud
                },
                response.dev.lastAccessed.formatEpochSeconds()
            )
        val items = buildItems(this, repeaterDevice)
        // Example: an offline repeater gives erasable true and isOnline false; a response with no
        // matching repeater gives erasable false, isOnline true and an empty list.
        val state =
            ViewState.Show(
                accessStatus = accessStatus,
                items = items,
                erasable = repeaterDevice?.offline ?: false,
                isOnline = repeaterDevice == null ||
                    (!repeaterDevice.offline && repeaterDevice.hasApi() && this.accessType == AccessType.Local)
            )
        stateSubject.onNext(state)
    }

    private companion object {
        /**
         * Returns an empty list when device is null. Otherwise the sections come in a fixed order:
         * basic info, WLAN networks, an optional low-signal test message, Ethernet, the 2.4 link,
         * an optional 5 link, the 2.4 WLAN, an optional 5 WLAN, and a closing basic info header.
         * Each build also sends a page view to Analytics, so one is tracked for every state shown.
         */
        private fun buildItems(model: RepeaterDetailFragmentViewModel, device: RepeaterDevice?): ArrayList<ListItem> {

            val items = ArrayList<ListItem>()
            device?.let { repeaterDevice ->

                Analytics.track(
                    AnalyticsEvent(
                        pagina = "187:Modem:Wifi Repeater",
                        sezione = "Modem",
                        sottosezione1 = "Wifi",
                        sottosezione2 = "Repeater ${repeaterDevice.model}",
                    )
                )

                // Both thresholds are read from config on each build and compared with rssi5:
                // easyMeshThreshold for mesh nodes, rptThreshold for the others.
                val configTestCoperturaSoglie =
                    Session.configStore.get().modem.configTestCoperturaSoglie
                val rptThreshold = configTestCoperturaSoglie.rptThreshold
                val easyMeshThreshold = configTestCoperturaSoglie.easyMeshThreshold

                val divider = HeaderItem(R.string.txt_repeater_section_basic_info)
                items.add(divider)

                // The title links to the repeater's web page at its IP only under local access to
                // an online repeater; otherwise it carries a no-op action and is shown as offline.
                if (model.accessType == AccessType.Local && !repeaterDevice.offline)
                    items.add(
                        RepeaterTitleItem(
                            prefix = repeaterDevice.type,
                            label = repeaterDevice.name,
                            action = Action.OpenLink(
                                url = "http://" + repeaterDevice.ip,
                                title = TextProvider(R.string.txt_repeater_detail_open_web_app),
                            ),
                            isOnline = true
                        )
                    )
                else
                    items.add(
                        RepeaterTitleItem(
                            prefix = repeaterDevice.type,
                            label = repeaterDevice.name,
                            action = Action.Generic("action_do_nothing"),
                            isOnline = false
                        )
                    )

                // The LED legend row appears only for repeaters with an API, and the repeater type
                // travels with its action.
                if (repeaterDevice.hasApi() == true) {
                    items.add(
                        LedLegendItem(
                            Action.Generic(
                                "action_open_led_legend",
                                repeaterDevice.type
                            )
                        )
                    )
                }

                items.add(
                    LabelValueItem(
                        R.string.txt_repeater_detail_brand,
                        repeaterDevice.manufacturer,
                        null
                    )
                )

                items.add(
                    LabelValueItem(
                        R.string.txt_repeater_detail_model,
                        repeaterDevice.model,
                        null
                    )
                )

                items.add(
                    LabelValueItem(
                        R.string.txt_repeater_detail_hw_version,
                        repeaterDevice.hardwareVersion,
                        null
                    )
                )

                items.add(
                    LabelValueItem(
                        R.string.txt_repeater_detail_fw_version,
                        repeaterDevice.softwareVersion,
                        null
                    )
                )

                // Versions are compared part by part as numbers, for example
                // "2.0.1" < "2.10.0". The row appears only for discovered API repeaters that report
                // a version.
                if (repeaterDevice.hasApi() == true && repeaterDevice.isAlreadyDiscovered && repeaterDevice.softwareVersion.isNotEmpty()) {
                    // A version below the one RepeaterFirmwareVersions.latestFor returns gets a
                    // red row whose action asks for the update popup; an equal or newer version
                    // gets a green compatible row with no action.
                    val latestVersion = RepeaterFirmwareVersions.latestFor(repeaterDevice.softwareVersion)
                    if (compareVersions(repeaterDevice.softwareVersion, latestVersion) < 0) {
                        items.add(
                            StatusItem(
                                label = R.string.txt_repeater_detail_fw_compatibility,
                                value = "",
                                icon = R.drawable.ic_red,
                                isRed = true,
                                action = Action.Generic("action_show_repeater_update_popup")
                            )
                        )
                    } else {
                        val compatibilityIcon = R.drawable.ic_green
                        var compatibilityLabel = R.string.txt_fw_compatible

                        items.add(
                            StatusItem(
                                label = compatibilityLabel,
                                value = "",
                                icon = compatibilityIcon,
                                isRed = false,
                                action = null
                            )
                        )
                    }
                }

                var connectivity: String
                var displayStatusIcon: Int
                // Offline repeaters get a gray not-connected row and a dash in place of the IP.
                if (repeaterDevice.offline) {
                    connectivity =
                        "Non connesso"
                    displayStatusIcon = R.drawable.ic_gray
                    items.add(
                        StatusItem(
                            label = R.string.txt_repeater_detail_connectivity_label,
                            value = connectivity,
                            icon = displayStatusIcon,
                            isRed = false,
                            action = null
                        )
                    )
                    items.add(
                        LabelValueItem(
                            R.string.txt_repeater_detail_ip,
                            "-",
                            null
                        )
                    )
                } else {
                    if (
                        repeaterDevice.linkType != RepeaterDevice.LinkType.DirectEth &&
                        repeaterDevice.linkType != RepeaterDevice.LinkType.ClusterEth
                    ) {
                        //If there isn't eth link, these are the cases when display a different status icon:
                        if (
                            repeaterDevice.connected5 &&
                            (repeaterDevice.isMesh || repeaterDevice.rssi5 >= rptThreshold) &&
                            (!repeaterDevice.isMesh || repeaterDevice.rssi5 >= easyMeshThreshold)
                        ) {
                            // Green needs a 5 GHz link whose rssi5 reaches the threshold for its
                            // kind. Example with rptThreshold at -70 for a non-mesh repeater:
                            // rssi5 -65 gives green, -75 gives red, and a link on 2.4 GHz only is
                            // always red.
                            connectivity =
                                "Connesso"
                            displayStatusIcon = R.drawable.ic_green
                            items.add(
                                StatusItem(
                                    label = R.string.txt_repeater_detail_connectivity_label,
                                    value = connectivity,
                                    icon = displayStatusIcon,
                                    isRed = false,
                                    action = null
                                )
                            )
                            items.add(
                                LabelValueItem(
                                    R.string.txt_repeater_detail_ip,
                                    repeaterDevice.ip,
                                    null
                                )
                            )
                        } else if (!repeaterDevice.connected5) {
                            // No 5 GHz link gives a red icon, though the text still reads
                            // connected.
                            connectivity =
                                "Connesso"
                            displayStatusIcon = R.drawable.ic_red
                            items.add(
                                StatusItem(
                                    label = R.string.txt_repeater_detail_connectivity_label,
                                    value = connectivity,
                                    icon = displayStatusIcon,
                                    isRed = false,
                                    action = null
                                )
                            )
                            items.add(
                                LabelValueItem(
                                    R.string.txt_repeater_detail_ip,
                                    repeaterDevice.ip,
                                    null
                                )
                            )
                        } else {
                            // A 5 GHz link below its threshold also gives a red icon.
                            connectivity =
                                "Connesso"
                            displayStatusIcon = R.drawable.ic_red
                            items.add(
                                StatusItem(
                                    label = R.string.txt_repeater_detail_connectivity_label,
                                    value = connectivity,
                                    icon = displayStatusIcon,
                                    isRed = false,
                                    action = null
                                )
                            )
                            items.add(
                                LabelValueItem(
                                    R.string.txt_repeater_detail_ip,
                                    repeaterDevice.ip,
                                    null
                                )
                            )
                        }

                        //If is Ethernet link is displayed always icon green
                    } else {
                        connectivity =
                            "Connesso"
                        displayStatusIcon = R.drawable.ic_green
                        items.add(
                            StatusItem(
                                label = R.string.txt_repeater_detail_connectivity_label,
                                value = connectivity,
                                icon = displayStatusIcon,
                                isRed = false,
                                action = null
                            )
                        )
                        items.add(
                            LabelValueItem(
                                R.string.txt_repeater_detail_ip,
                                repeaterDevice.ip,
                                null
                            )
                        )
                    }
                }

                items.add(LabelValueItem(R.string.txt_repeater_detail_serial_number, repeaterDevice.serialNumber, null))

                // An empty site shows the Seleziona placeholder; the row carries the
                // dialog_selection action.
                val placement =
                    if (repeaterDevice.site == "") "Seleziona" else repeaterDevice.site
                items.add(PlacementItem(placement, Action.Generic("dialog_selection")))
                items.add(HeaderItem(R.string.txt_repeater_detail_wlan_info))
                // These values come from the modem's own wifi channels in agSaveResponse, not from
                // the repeater. has52 needs at least two channel entries, so get(1) below stays in
                // range. Entry 0 fills the bg fields and entry 1 the other network; without a
                // second entry that network is blank and inactive.
                val has52 =
                    model.agSaveResponse?.wiFiChannel?.isNotEmpty() == true && model.agSaveResponse?.wiFiChannel!!.size > 1
                val bgssid = model.agSaveResponse?.wiFiChannel?.getOrNull(0)?.ssid ?: ""
                // A radio counts as active only when radioEnabled is exactly TriState.TRUE; any
                // other state counts as off.
                val bgActive =
                    model.agSaveResponse?.wiFiChannel?.getOrNull(0)?.radioEnabled == TriState.TRUE
                val aSsid = if (has52) model.agSaveResponse?.wiFiChannel?.get(1)?.ssid ?: "" else ""
                val aActive =
                    if (has52) model.agSaveResponse?.wiFiChannel?.get(1)?.radioEnabled == TriState.TRUE else false
                items.add(
                    WifiNetworksItem(
                        WifiNetworksItem.Data(
                            bssid = bgssid,
                            isBgAvailable = bgActive,
                            ssid = aSsid,
                            isAvailable = aActive,
                            repeaterDevice = repeaterDevice
                        )
                    )
                )

                // Signal below threshold: mesh nodes use the EasyMesh threshold, other repeaters the repeater one
                if (
                    !repeaterDevice.connected5 && repeaterDevice.connected24 ||
                    repeaterDevice.connected5 && !repeaterDevice.isMesh && repeaterDevice.rssi5 < rptThreshold ||
                    repeaterDevice.connected5 && repeaterDevice.isMesh && repeaterDevice.rssi5 < easyMeshThreshold
                ) {
                    // This block also runs for a repeater linked only on 2.4 GHz. Example: a
                    // non-mesh repeater with rssi5 below rptThreshold gets the test header and
                    // message, plus a threshold analytics event.
                    val appRef = "Repeater ${repeaterDevice.model}"
                    Analytics.track(
                        AnalyticsEvent(
                            pagina = "187:Modem:Wifi Repeater Soglia KO",
                            sezione = "Modem",
                            sottosezione1 = "Wifi",
                            sottosezione2 = appRef,
                        )
                    )
                    // The message is read from the coverage test map under a fixed key; a missing
                    // entry or message gives an empty message row.
                    val keyTestDevice = "Y1"
                    val testDeviceMap =
                        Session.configStore.get().modem.configTestCoperturaMap
                    items.add(HeaderItem(R.string.txt_repeater_detail_device_test))
                    val item = testDeviceMap[keyTestDevice]
                    val msg = item?.msg ?: ""
                    items.add(MessageItem(msg))
                }

                items.add(HeaderItem(R.string.txt_repeater_detail_ethernet_info))
                items.add(LabelValueItem(R.string.txt_repeater_detail_mac, repeaterDevice.macEthernet, null))

                items.add(HeaderItem(R.string.txt_repeater_detail_link_24))
                items.add(LabelValueItem(R.string.txt_repeater_detail_mac, repeaterDevice.macToModem24, null))
                // Only negative rssi values are shown, so -58 becomes "-58 dBm"; zero or positive
                // gives an empty value.
                val signalStrength24 = if (repeaterDevice.rssi24 < 0) repeaterDevice.rssi24.toString() + " dBm" else ""
                items.add(LabelValueItem(R.string.txt_repeater_detail_qop_app_value, signalStrength24, null))
                items.add(LabelValueItem(R.string.txt_repeater_detail_download, formatMbps(repeaterDevice.downlink24), null))
                items.add(LabelValueItem(R.string.txt_repeater_detail_upload, formatMbps(repeaterDevice.uplink24), null))

                // The 5 GHz link and WLAN sections follow has52, which counts the modem's
                // channels, not the repeater's connected5.
                if (has52) {
                    items.add(HeaderItem(R.string.txt_repeater_detail_link_5))
                    items.add(LabelValueItem(R.string.txt_repeater_detail_mac, repeaterDevice.macToModem5, null))
                    val signalStrength5 = if (repeaterDevice.rssi5 < 0) repeaterDevice.rssi5.toString() + " dBm" else ""
                    items.add(LabelValueItem(R.string.txt_repeater_detail_qop_app_value, signalStrength5, null))
                    items.add(LabelValueItem(R.string.txt_repeater_detail_download, formatMbps(repeaterDevice.downlink5), null))
                    items.add(LabelValueItem(R.string.txt_repeater_detail_upload, formatMbps(repeaterDevice.uplink5), null))
                }

                items.add(HeaderItem(R.string.txt_repeater_detail_wlan_24))
                items.add(LabelValueItem(R.string.txt_repeater_detail_ssid_from_site, repeaterDevice.apSidd24, null))
                items.add(LabelValueItem(R.string.txt_repeater_detail_mac_to_host, repeaterDevice.macToHost24, null))

                if (has52) {
                    items.add(HeaderItem(R.string.txt_repeater_detail_wlan_5))
                    items.add(LabelValueItem(R.string.txt_repeater_detail_ssid_from_site, repeaterDevice.apSidd5, null))
                    items.add(LabelValueItem(R.string.txt_repeater_detail_mac_to_host, repeaterDevice.macToHost5, null))
                }

                items.add(HeaderItem(R.string.txt_repeater_section_basic_info))
            }
            return items
        }

        /**
         * Zero or negative rates give an empty value, and 300 gives "300 Mbps".
         */
        private fun formatMbps(mbps: Int) =
            if (mbps > 0) "$mbps Mbps" else ""

        /**
         * Non-digit characters are dropped from each dot-separated part; a part with no digits, or
         * one too long for an Int, counts as 0; the shorter list is padded with zeros. Examples:
         * "1.2" equals "1.2.0", "v3.1b" reads as 3.1, and "2.9" against "2.10" gives a negative
         * result at the second part.
         */
        private fun compareVersions(a: String, b: String): Int {
            val pa = a.split(".").map { p -> p.filter { it.isDigit() }.toIntOrNull() ?: 0 }
            val pb = b.split(".").map { p -> p.filter { it.isDigit() }.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(pa.size, pb.size)) {
                val c = pa.getOrElse(i) { 0 }.compareTo(pb.getOrElse(i) { 0 })
                if (c != 0) return c
            }
            return 0
        }
    }
}
