/*
 * Builds the rows of the improve-suggestions screen from the latest modem state and the customer
 * hints held in the session store, and publishes them as a view state. Once both sources have
 * emitted, each new emission from either one rebuilds the whole list on the computation scheduler.
 * The list has a header block, then one block per hint resource group: a link row, a timestamp
 * row, a device label, a row for each qualifying device, and a footer. The result goes into a
 * BehaviorSubject and reaches observers on the Android main thread. If the mapping fails, a popup
 * is shown and an empty list is published.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableObserveOn
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.schedulers.Schedulers

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.currentTimeSeconds
import it.ixdevex.centoottantasette.extensions.formatEpochSeconds
import it.ixdevex.centoottantasette.model.sameMac
import it.ixdevex.centoottantasette.model.apigw.response.GetCustomerHintsResponse
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.Devices
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.base.UiText
import it.ixdevex.centoottantasette.ui.base.ViewItem
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailModemFragment

import java.util.Locale

import io.reactivex.Observable

class ImproveSuggestFragmentViewModel(modemRepository: ModemRepository) : BaseViewModel() {
    /**
     * Because this is a BehaviorSubject, each new subscriber to observedViewStates first receives
     * the last published list.
     */
    val viewStates = io.reactivex.subjects.BehaviorSubject.create<ViewState>()
    val observedViewStates: io.reactivex.Observable<ViewState> =
        viewStates.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    init {
        val getHintsSingle = Session.customerHintsStore.observe()
        val getModemClientInfoSingle = modemRepository.modemStates
        val modemClientInfoAndHintsSingle =
            Observable.combineLatest(getModemClientInfoSingle, getHintsSingle) { t1, t2 -> t1 to t2 }
                .observeOn(Schedulers.computation())
        val showFillCareListSingle = ObservableMap(
            modemClientInfoAndHintsSingle,
            { (modemInfo, hints): Pair<ModemState.Success, GetCustomerHintsResponse> ->
                val lanDevices = modemInfo.response.host.lanDevices.toList()
                val resourceGroupList = hints.resourceGroupList.toList()
                val configSuggestions =
                    Session.configStore.get().modem.configWifiItaltel.configWifIMessages
                val viewItemList: MutableList<ViewItem<*>> = mutableListOf()

                viewItemList += SuggestItem.Spacer()
                // With no resource groups, the no-suggestion icon and header are shown and the
                // loop below adds nothing. Otherwise only the lightbulb title is shown.
                if (resourceGroupList.size == 0) {
                    viewItemList += SuggestItem.Icon(R.drawable.ic_no_suggest, UiText(R.string.suggest_no_suggest_title))
                    viewItemList += SuggestItem.Divider()
                    viewItemList += SuggestItem.Header(UiText(R.string.suggest_no_suggest_header))
                } else {
                    viewItemList += SuggestItem.Icon(R.drawable.ic_lightbulb_modem, UiText(R.string.suggest_title))
                }
                viewItemList += SuggestItem.Divider()
                for (customerHintRG in resourceGroupList) {
                    val rule = customerHintRG.params["Rule"] as String? ?: ""

                    // Message lookup order: first the entry named exactly as the rule, then the
                    // UNKNOWNMSG entry with "%@" replaced by the rule, then an empty string. For
                    // example, rule "R7" with no entry of its own and an UNKNOWNMSG of "Rule %@"
                    // gives "Rule R7".
                    val string = configSuggestions
                        .firstOrNull { it.name == rule }
                        ?.msg
                        ?: configSuggestions.firstOrNull { it.name == "UNKNOWNMSG" }?.msg?.replace(
                            "%@",
                            rule
                        )
                        ?: ""
                    // The link comes only from the exact rule entry; the UNKNOWNMSG entry's link
                    // is never used. An empty link leaves the row without an action.
                    val suggestLink =
                        configSuggestions.firstOrNull { it.name == rule }?.link
                            ?: ""

                    // Numeric timestamps up to one day ahead are formatted, anything else is shown as received
                    val rawTimestamp = customerHintRG.params["Timestamp"] as String?
                    val numberTimestamp = rawTimestamp?.toLongOrNull()
                    val formattedTimestamp =
                        if (numberTimestamp != null && numberTimestamp < currentTimeSeconds() + 24 * 60 * 60) {
                            numberTimestamp.formatEpochSeconds()
                        } else {
                            customerHintRG.params["Timestamp"] as String? ?: ""
                        }

                    viewItemList += SuggestItem.Link(
                        title = UiText(R.string.suggest_link_title),
                        description = UiText(string),
                        action = if (suggestLink.isNotEmpty())
                            Action.OpenLink(R.string.common_open_link, suggestLink) else null
                    )
                    viewItemList += SuggestItem.Timestamp(
                        label = UiText(R.string.suggest_device_timestamp_label),
                        timestamp = UiText(formattedTimestamp)
                    )
                    viewItemList += SuggestItem.Label(UiText(R.string.suggest_device_label))

                    // Each resource in the group is a candidate device row; rows that fail the
                    // checks below are skipped.
                    for (customerHintR in customerHintRG.resourceList) {
                        val string = customerHintR.params["Impact"] as String? ?: ""
                        val floatImpact = string.toFloatOrNull()
                        // Skip devices without a numeric impact or below the configured threshold
                        if (floatImpact == null || !(floatImpact >= Session.configStore.get().modem.configWifiItaltel.sogliaSuggImpact))
                            continue
                        // A device whose hint has no MAC is left out entirely.
                        val mac = customerHintR.params["MAC"] as String?
                            ?: continue

                        // Use deviceName, fall back to hostName, then to the raw Hostname from the hint
                        val matchingHost = lanDevices.firstOrNull {
                            it.macAddress.sameMac(
                                mac
                            )
                        }
                        val deviceName = matchingHost?.deviceName?.takeIf { it.isNotEmpty() }
                            ?: matchingHost?.hostName?.takeIf { it.isNotEmpty() }
                            ?: customerHintR.params["Hostname"] as String? ?: ""
                        // With no matching LAN device, the icon is chosen for type "Host".
                        val deviceType = matchingHost?.deviceType ?: "Host"

                        // Impacts from 0.1 to 0.9 keep their decimal: 0.5 gives "+0.5%". Any other
                        // value is truncated: 12.7 gives "+12%", and 0.95 gives "+0%".
                        val string1 = if (floatImpact in 0.1F..0.9F) "+${floatImpact}%"
                        else "+${floatImpact.toInt()}%"

                        viewItemList += SuggestItem.Device(
                            deviceIcon = Devices.getDeviceIconRes(deviceType),
                            name = UiText(deviceName),
                            impact = UiText(string1),
                            action = (customerHintR.params["MAC"] as String?)?.let { mac ->
                                Action.OpenFragment { DeviceDetailModemFragment.newInstance(mac.uppercase(Locale.getDefault())) }
                            }
                        )
                    }
                    viewItemList += SuggestItem.Footer()
                }
                viewItemList
            })
            .doOnError {
                // doOnError runs before the error moves downstream. It shows a generic error popup
                // and replaces the list with an empty one.
                showPopup(Popup.single(titleRes = R.string.common_generic_error_title, messageRes = R.string.common_generic_error))
                viewStates.onNext(ViewState.Show(listOf()))
            }

        // The subscription is handed to addDisposable, and each list that arrives replaces the
        // current view state.
        addDisposable(showFillCareListSingle.subscribe(
            { viewItemList: List<ViewItem<*>> ->
                viewStates.onNext(ViewState.Show(viewItemList))
            },
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION
        ))
    }

    /**
     * Show is the only state; it carries the complete list to render.
     */
    sealed class ViewState {
        data class Show(val viewList: List<ViewItem<*>>) : ViewState()
    }

    /**
     * The factory ignores modelClass and always builds this view model with the given repository.
     * The unchecked cast therefore holds only when this class is the one requested.
     */
    class ViewModelFactory(val modemRepository: ModemRepository) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ImproveSuggestFragmentViewModel(modemRepository) as T
        }
    }
}
