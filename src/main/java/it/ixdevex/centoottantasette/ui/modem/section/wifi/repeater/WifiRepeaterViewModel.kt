/*
 * Shows the detail screen for one Wi-Fi repeater, picked by its id from the modem repository's
 * repeater list. Whenever the discovered modems, the line state or the enabled flag emit, the init
 * pipeline finds the repeater, runs buildRepeaterItems on an I/O thread and pushes a Show state
 * into stateSubject. The UI reads that state on the main thread through stateObservable. The items
 * depend on the access type, the last saved Wi-Fi response and the coverage thresholds in the
 * configuration. These values are read only when the state is rebuilt.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater

import io.reactivex.android.schedulers.AndroidSchedulers
import analytics.Analytics
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.util.TriState
import it.ixdevex.centoottantasette.utils.Utils
import it.ixdevex.centoottantasette.utils.RepeaterFirmwareVersions
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import it.ixdevex.centoottantasette.ui.modem.section.accessStatus
import app.wifi.detail.HeaderItem
import app.wifi.detail.LegendItem
import app.wifi.detail.ListItem
import app.wifi.detail.RepeaterItem
import app.wifi.detail.RepeaterVisualizerItem
import app.wifi.detail.WifiSiteItem
import app.wifi.detail.WifiSuggestionItem
import app.wifi.detail.WifiTextValueImageOneRowItem
import app.wifi.detail.WifiTextValueItem
import app.repeater.fetch.RepeaterLoader
import app.dispatch2.ModemStateStore
import app.tracking.TrackInfo
import it.ixdevex.centoottantasette.utils.compareVersions

class WifiRepeaterViewModel(
  private val modemRepository: ModemRepository,
  private val repeaterManager: RepeaterLoader,
  rptId: String?) : BaseViewModel() {

  /**
   * The only state is Show. It carries the line header, the rows to list, whether the repeater may
   * be erased and whether it is online.
   */
  sealed class WifiRepeaterState {
    data class Show (
      val accessStatus: LineStatusHeader,
      val items: ArrayList<ListItem>,
      val erasable: Boolean,
      val isOnline: Boolean) : WifiRepeaterState()
  }

  /**
   * One-off events for the screen, delivered through eventSubject. ShowAuthPopup has default title
   * and message resources, so callers can emit it with no arguments.
   */
  sealed class WifiRepeaterEvent {
    object Dismiss : WifiRepeaterEvent()

    data class ShowAuthPopup(
      @StringRes val title: Int = R.string.modem_home_password_alert_title,
      @StringRes val message: Int = R.string.modem_wifi_repeater_auth_popup_text
    ) : WifiRepeaterEvent()
  }

  /**
   * BehaviorSubject keeps the last Show, so a view that subscribes again gets the current screen
   * at once.
   */
  val stateSubject = BehaviorSubject.create<WifiRepeaterState>()
  val eventSubject = PublishSubject.create<WifiRepeaterEvent>()
  /**
   * Supplies the SSIDs, radio states and dual-band check used by buildRepeaterItems. Setting it
   * does not rebuild the list; it takes effect on the next emission of the combined sources.
   */
  var saveResponse: AGSaveResponse? = null

  val stateObservable = stateSubject.observeOn(
    AndroidSchedulers.mainThread()
  )

  val eventObservable = eventSubject.observeOn(
    AndroidSchedulers.mainThread()
  )

  private val rptId = rptId
  var site: String? = null

  /**
   * Starts as true, so combineLatest can emit as soon as the other two sources have each emitted
   * once.
   */
  private val enabledSubject = BehaviorSubject.createDefault(true)
  /**
   * Defaults to Remote. In that mode the repeater row has no link and the state is erasable. Like
   * saveResponse, it is read only at rebuild time.
   */
  var accessType: AccessType = AccessType.Remote

  companion object {
    /**
     * Positive values get a unit, for example 300 gives "300 Mbps". Zero or a negative value gives
     * an empty string, so the row shows no value.
     */
    fun formatMbps(input: Int): String =
      if (input > 0) "$input Mbps" else ""
  }

  class WifiRepeaterViewModelFactory(private val modemRepository: ModemRepository, private val repeaterManager: RepeaterLoader, private val rptId: String?) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      // This is an unchecked cast. The factory always builds this view model, whatever modelClass
      // is asked for.
      return WifiRepeaterViewModel(modemRepository, repeaterManager, rptId) as T
    }
  }

  init {
    (ModemStateStore.configState.get() as Config).modem.modemFwList

    // combineLatest fires again when any of the three sources emits, so the list is rebuilt on
    // every change, not only once.
    addDisposable(
      Observables.combineLatest(
        modemRepository.discoveredModems,
        ModemStateStore.lineState.observe(),
        enabledSubject
      )
        .observeOn(io.reactivex.schedulers.Schedulers.io())
        .map { (_, accessStatusResult, _) ->
          var repeaterItem : RepeaterDevice? = null
          // Takes the first repeater whose id equals rptId. If none matches, repeaterItem stays
          // null and the screen gets an empty list with isOnline false.
          for ( item in modemRepository.repeaterList ){
            if (item.id == rptId){
              repeaterItem = item
              break
            }
          }

          stateSubject.onNext(
            WifiRepeaterState.Show(
              accessStatus = accessStatusResult.accessStatus,
              items = buildRepeaterItems(repeaterItem),
              erasable = accessType != AccessType.Local,
              isOnline = repeaterItem?.offline == false
            )
          )
        }
        .subscribe()
    )
  }

  /**
   * Builds the rows in display order: identity, firmware, status, site, network view, suggestions,
   * then the Ethernet and per-band link sections. A null device gives an empty list.
   */
  private fun buildRepeaterItems(deviceItem: RepeaterDevice?): ArrayList<ListItem> {
    val verifiedDrawable = R.drawable.ic_default_status_verified
    val infoDrawable = R.drawable.ic_default_status_alert

    val ITEMS = ArrayList<ListItem>()

    if (deviceItem != null) {
      Analytics.trackError(TrackInfo("187:Modem:Wifi Repeater", "Modem", "Wifi", sottosezione2 = "Repeater ${deviceItem.model}"))

      // Both thresholds are compared with rssi5 in dBm. A signal below the threshold counts as
      // weak for that kind of repeater: plain or mesh.
      val rptThreshold = (ModemStateStore.configState.get() as Config).modem.configTestCoperturaSoglie.rptThreshold
      val easyMeshThreshold = (ModemStateStore.configState.get() as Config).modem.configTestCoperturaSoglie.easyMeshThreshold

      ITEMS.add(HeaderItem(R.string.empty))
      ITEMS.add(
        if (accessType != AccessType.Local || deviceItem.offline) {
          RepeaterItem(deviceItem.type, deviceItem.name, Action.Generic("action_do_nothing"), false)
        } else {
          RepeaterItem(deviceItem.type, deviceItem.name, Action.OpenLink(R.string.app_name, "http://${deviceItem.ip}"), true)
        }
      )

      if (deviceItem.hasApi()){
        ITEMS.add(LegendItem(Action.Generic("action_open_led_legend", deviceItem.type)))
      }

      // Device information
      ITEMS.add(WifiTextValueItem(R.string.modem_repeater_manufacurer_label, deviceItem.manufacturer))
      ITEMS.add(WifiTextValueItem(R.string.modem_repeater_model_label, deviceItem.model))
      ITEMS.add(WifiTextValueItem(R.string.modem_info_hardware_version_label, deviceItem.hardwareVersion))
      ITEMS.add(WifiTextValueItem(R.string.modem_info_software_version_label, deviceItem.softwareVersion))

      // The firmware row appears only when the device has an API, was already discovered and
      // reports a version. The empty check keeps a blank version out of the comparison.
      if (deviceItem.hasApi() && deviceItem.isAlreadyDiscovered && deviceItem.softwareVersion.isNotEmpty()){
        // The versions are compared part by part, as numbers where both parts are numeric.
        if (compareVersions(deviceItem.softwareVersion, RepeaterFirmwareVersions.latestFor(deviceItem.softwareVersion)) < 0){
          // A negative comparison means the installed version is lower than the latest one for
          // that version string. The row then shows the alert icon and an action that opens the
          // update popup.
          ITEMS.add(WifiTextValueImageOneRowItem(R.string.modem_repeater_firmware_to_update, "", infoDrawable, true, Action.Generic("action_show_repeater_update_popup",)))
        }else{
          ITEMS.add(WifiTextValueImageOneRowItem(R.string.modem_repeater_firmware_updated, "", verifiedDrawable, false, null))
        }
      }

      // Connection information
      if (deviceItem.offline) {
        ITEMS.add(WifiTextValueImageOneRowItem(R.string.modem_repeater_status_label, "Non connesso", R.drawable.ic_default_status_not_available, false, null))
        ITEMS.add(WifiTextValueItem(R.string.modem_device_ip_label, "-"))
      } else when (deviceItem.linkType) {
        RepeaterDevice.LinkType.DirectEth, RepeaterDevice.LinkType.ClusterEth -> {
          ITEMS.add(WifiTextValueImageOneRowItem(R.string.modem_repeater_status_label, "Connesso", verifiedDrawable, false, null))
          ITEMS.add(WifiTextValueItem(R.string.modem_device_ip_label, deviceItem.ip))
        }
        else ->{
          // The first matching branch wins. A missing 5 GHz link flags the repeater before any
          // signal check. If rptThreshold were -70, a non-mesh repeater at rssi5 -80 would get the
          // alert icon, and one at -60 would fall through to verified.
          when {
            !deviceItem.connected5 ->{
              ITEMS.add(WifiTextValueImageOneRowItem(R.string.modem_repeater_status_label, "Connesso", infoDrawable, false, null))
              ITEMS.add(WifiTextValueItem(R.string.modem_device_ip_label, deviceItem.ip))
            }
            !deviceItem.isMesh && deviceItem.rssi5 < rptThreshold ->{
              ITEMS.add(WifiTextValueImageOneRowItem(R.string.modem_repeater_status_label, "Connesso", infoDrawable, false, null))
              ITEMS.add(WifiTextValueItem(R.string.modem_device_ip_label, deviceItem.ip))
            }
            deviceItem.isMesh && deviceItem.rssi5 < easyMeshThreshold ->{
              ITEMS.add(WifiTextValueImageOneRowItem(R.string.modem_repeater_status_label, "Connesso", infoDrawable, false, null))
              ITEMS.add(WifiTextValueItem(R.string.modem_device_ip_label, deviceItem.ip))
            }
            else -> {
              ITEMS.add(WifiTextValueImageOneRowItem(R.string.modem_repeater_status_label, "Connesso", verifiedDrawable, false, null))
              ITEMS.add(WifiTextValueItem(R.string.modem_device_ip_label, deviceItem.ip))
            }
          }
        }
      }
      ITEMS.add(WifiTextValueItem(R.string.modem_device_serial_number, deviceItem.serialNumber))


      // An empty site shows the placeholder "Seleziona". The row's action opens the selection
      // dialog.
      ITEMS.add(WifiSiteItem(if (deviceItem.site == "") "Seleziona" else deviceItem.site, Action.Generic("dialog_selection")))
      ITEMS.add(HeaderItem(R.string.modem_repeater_link_modem_repeater_network_label))
      // Dual band needs at least two channels in saveResponse. With no response the size counts as
      // 0, so only 2.4 GHz data is shown.
      val dualBand = (saveResponse?.wiFiChannel?.size ?: 0) > 1

      ITEMS.add(RepeaterVisualizerItem(
        RepeaterVisualizerItem.RepeaterVisualizerData(
          ssid24 = saveResponse?.wiFiChannel?.get(0)?.ssid ?: "",
          network24On = saveResponse?.wiFiChannel?.get(0)?.radioEnabled == TriState.TRUE,
          ssid5 = if (dualBand) saveResponse?.wiFiChannel?.get(1)?.ssid ?: "" else "",
          network5On = if (dualBand) saveResponse?.wiFiChannel?.get(1)?.radioEnabled == TriState.TRUE else false,
          repeater = deviceItem
        ))
      )

      // These are the same weak-link rules as the status block, plus a repeater that is on 2.4 GHz
      // only. This check does not look at offline or the link type. When it holds, a tracking
      // event is sent and the configured suggestion under key "Y1" is added, or an empty text if
      // that key is missing.
      if (
          (!deviceItem.connected5 && deviceItem.connected24) ||
          (deviceItem.connected5 && !deviceItem.isMesh && deviceItem.rssi5 < rptThreshold) ||
          (deviceItem.connected5 && deviceItem.isMesh && deviceItem.rssi5 < easyMeshThreshold)
          ) {
        Analytics.trackError(TrackInfo("187:Modem:Wifi Repeater Soglia KO", "Modem", "Wifi", sottosezione2 = "Repeater ${deviceItem.model}"))

        val suggestionsList = (ModemStateStore.configState.get() as Config).modem.configTestCoperturaMap

        ITEMS.add(HeaderItem(R.string.modem_repeater_suggestions_label))
        ITEMS.add(WifiSuggestionItem(suggestionsList["Y1"]?.msg ?: ""))
      }

      // LAN Ethernet
      ITEMS.add(HeaderItem(R.string.modem_repeater_link_modem_repeater_ethernet_label))
      ITEMS.add(WifiTextValueItem(R.string.modem_repeater_detail_mac, deviceItem.macEthernet))

      // Link Modem-Repeater-24GHz/Modem-Repeater-5GHz
      ITEMS.add(HeaderItem(R.string.modem_repeater_link_modem_repeater_24_label))
      ITEMS.add(WifiTextValueItem(R.string.modem_repeater_detail_mac, deviceItem.macToModem24))
      // Only a negative RSSI is shown, for example -45 gives "-45 dBm". Zero or a positive value
      // is left blank. The 5 GHz section below uses the same rule.
      ITEMS.add(WifiTextValueItem(R.string.modem_repeater_detail_signal, if (deviceItem.rssi24 < 0) "${deviceItem.rssi24} dBm" else ""))
      ITEMS.add(WifiTextValueItem(R.string.modem_repeater_detail_downlink, formatMbps(deviceItem.downlink24)))
      ITEMS.add(WifiTextValueItem(R.string.modem_repeater_detail_uplink, formatMbps(deviceItem.uplink24)))


      // The 5 GHz link rows follow dualBand from saveResponse, not the repeater's own connected5
      // flag.
      if (dualBand) {
        ITEMS.add(HeaderItem(R.string.modem_repeater_link_modem_repeater_5_label))
        ITEMS.add(WifiTextValueItem(R.string.modem_repeater_detail_mac, deviceItem.macToModem5))
        ITEMS.add(WifiTextValueItem(R.string.modem_repeater_detail_signal, if (deviceItem.rssi5 < 0) "${deviceItem.rssi5} dBm" else ""))
        ITEMS.add(WifiTextValueItem(R.string.modem_repeater_detail_downlink, formatMbps(deviceItem.downlink5)))
        ITEMS.add(WifiTextValueItem(R.string.modem_repeater_detail_uplink, formatMbps(deviceItem.uplink5)))
      }

      // Link AP-Repeater-24GHz/AP-Repeater-5GHz
      ITEMS.add(HeaderItem(R.string.modem_repeater_link_ap_repeater_24_label))
      ITEMS.add(WifiTextValueItem(R.string.modem_repeater_detail_ssid, deviceItem.apSidd24))
      ITEMS.add(WifiTextValueItem(R.string.modem_repeater_detail_bssid, deviceItem.macToHost24))

      // The 5 GHz access-point rows follow the same dualBand rule as the link section above.
      if (dualBand) {
        ITEMS.add(HeaderItem(R.string.modem_repeater_link_ap_repeater_5_label))
        ITEMS.add(WifiTextValueItem(R.string.modem_repeater_detail_ssid, deviceItem.apSidd5))
        ITEMS.add(WifiTextValueItem(R.string.modem_repeater_detail_bssid, deviceItem.macToHost5))
      }


      // An empty header closes the list, matching the one the list opens with.
      ITEMS.add(HeaderItem(R.string.empty))

    }

    return ITEMS
  }

}
