/*
 * Turns a captured pair of values into one of two callbacks, selected by caseId. Case 6 takes a
 * repeater load result and pushes an open or failure event onto the WiFi view model's event
 * stream. Any other caseId builds the home shortcut lists from the modem state and the
 * repository's enabled and disabled WiFi types, stores them in shortcutsState and then shows a
 * radio-button popup for the entry's section. The captures must have the types the chosen case
 * casts to, otherwise the cast throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.layout

import app.helpers.orFalse
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.PopupWithRadioButtons
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.home.shortcuts.HomeShortcuts
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragmentViewModel
import app.repeater.fetch.RepeaterLoader
import app.ui.components.TextProvider
import app.ui.components.TextProvider as ResourceText
import common.tuples.Quadruple

// Shared lambda class: caseId picks the body, the two captures are its closed-over values.
class RepeaterAndShortcutPopupCallbacks(
    @JvmField val caseId: Int,
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        // Only 6 selects the repeater branch; every other caseId, including unexpected ones, runs
        // the shortcut branch.
        return when (caseId) {
            6 -> {
                val wifiModemFragmentViewModel = firstCapture as WifiModemFragmentViewModel
                val dev = secondCapture as RepeaterDevice
                val result = p as RepeaterLoader.RepeaterResult
                when (result) {
                    is RepeaterLoader.RepeaterResult.Success -> {
                        // The repeater id comes from the device in the loaded result, not from the
                        // captured device.
                        val outcome =
                            WifiModemFragmentViewModel.Event.OpenRepeater(result.repeaterDevice.id)
                        wifiModemFragmentViewModel.events.onNext(outcome)
                    }
                    is RepeaterLoader.RepeaterResult.Error -> {
                        // An Error result carries no device here, so the failure event reports the
                        // captured device instead.
                        val outcome =
                            WifiModemFragmentViewModel.Event.RepeaterFailure(dev)
                        wifiModemFragmentViewModel.events.onNext(outcome)
                    }
                }
                // Both branches return Unit, so callers of this Function1 always get Unit back.
                Unit
            }
            else -> {
                // Builds the shortcut lists for the modem type and shows the radio-button popup of the chosen section.
                val model = firstCapture as HomeFragmentViewModel
                val shortcut = secondCapture as HomeShortcuts.Entry
                val sectionValue = shortcut.section
                val repository = model.modemRepository
                val modemState = model.homeInfo.modemState
                // An Error state with a saved response uses that response's band flags, and null
                // flags become false; isSaved is always false there. A Success state counts as
                // saved only when its access type is Saved. Any other state gives all false, which
                // later selects the dual-band lists.
                val flags = when (modemState) {
                    is ModemState.Error -> {
                        val type = modemState.type
                        if (type is ModemState.SavedResponseHolder) {
                            Quadruple(
                                (type.savedResponse?.isSingleBand).orFalse(),
                                (type.savedResponse?.isTriband).orFalse(),
                                (type.savedResponse?.isFritzbox).orFalse(),
                                false,
                            )
                        } else {
                            Quadruple(false, false, false, false)
                        }
                    }
                    is ModemState.Success -> Quadruple(
                        modemState.response.isSingleBand,
                        modemState.response.isTriband,
                        modemState.response.isFritzbox,
                        modemState.accessType == AccessType.Saved,
                    )
                    else -> Quadruple(false, false, false, false)
                }
                val isSingleBand: Boolean = flags.first
                val isTriband: Boolean = flags.second
                val isFritzbox: Boolean = flags.third
                val isSaved: Boolean = flags.fourth

                // Fritzbox is checked first, so a Fritzbox that also reports single band gets the
                // Fritzbox list.
                val turnOnShortcuts: List<HomeShortcuts.Shortcut> = when {
                    isFritzbox -> HomeShortcuts.turnOnFritzbox
                    isSingleBand -> HomeShortcuts.turnOnSingleBand
                    isTriband -> HomeShortcuts.turnOnTriband
                    else -> HomeShortcuts.turnOnDualBand
                }
                val availableTurnOn: List<HomeShortcuts.Shortcut>
                if (isSingleBand) {
                    // Entries are kept when their WiFi type is currently disabled. When isSaved is
                    // true, every entry is filtered out and the list is empty.
                    availableTurnOn = turnOnShortcuts.filter {
                        !isSaved && it.wifiType in repository.getDisabledWifiTypes()
                    }
                } else {
                    val shortcuts = turnOnShortcuts.filter {
                        !isSaved && it.wifiType in repository.getDisabledWifiTypes()
                    }.toMutableList()
                    val wifiTypes = shortcuts.map { it.wifiType }
                    // wifiTypes lists the disabled main bands, so the guest network of a band is
                    // offered only while that band's main network is not in the list. For example,
                    // with disabled = {Main5} and a dual-band list that holds a Main5 entry,
                    // Guest24 is added, Guest5 is not, and the combined 2.4+5 entry is added:
                    // three entries in total.
                    if (!isSaved && !wifiTypes.contains(WiFiChannel.WifiType.Main24)) {
                        shortcuts.add(
                            HomeShortcuts.Shortcut(
                                R.string.home_shortcuts_wifi_24GHz_ospiti,
                                WiFiChannel.WifiType.Guest24,
                            ),
                        )
                    }
                    if (!isSaved && !wifiTypes.contains(WiFiChannel.WifiType.Main5)) {
                        shortcuts.add(
                            HomeShortcuts.Shortcut(
                                R.string.home_shortcuts_wifi_5GHz_ospiti,
                                WiFiChannel.WifiType.Guest5,
                            ),
                        )
                    }
                    // The 6 GHz guest entry is offered only on triband modems.
                    if (isTriband && !isSaved && !wifiTypes.contains(WiFiChannel.WifiType.Main6)) {
                        shortcuts.add(
                            HomeShortcuts.Shortcut(
                                R.string.home_shortcuts_wifi_6GHz_ospiti,
                                WiFiChannel.WifiType.Guest6,
                            ),
                        )
                    }
                    // The combined entry has no isSaved check, but a saved state leaves wifiTypes
                    // empty, so it is never added then. Its null wifiType marks it as covering
                    // several bands.
                    if (!isTriband && (wifiTypes.contains(WiFiChannel.WifiType.Main24) ||
                            wifiTypes.contains(WiFiChannel.WifiType.Main5))
                    ) {
                        shortcuts.add(HomeShortcuts.Shortcut(R.string.home_shortcuts_wifi_24_5_GHz, null))
                    } else if (isTriband && (wifiTypes.contains(WiFiChannel.WifiType.Main24) ||
                            wifiTypes.contains(WiFiChannel.WifiType.Main5) ||
                            wifiTypes.contains(WiFiChannel.WifiType.Main6))
                    ) {
                        shortcuts.add(HomeShortcuts.Shortcut(R.string.home_shortcuts_wifi_24_5_6_GHz, null))
                    }
                    availableTurnOn = shortcuts
                }

                val turnOffShortcuts: List<HomeShortcuts.Shortcut> = when {
                    isFritzbox -> HomeShortcuts.turnOffFritzbox
                    isSingleBand -> HomeShortcuts.turnOffSingleBand
                    isTriband -> HomeShortcuts.turnOffTriband
                    else -> HomeShortcuts.turnOffDualBand
                }
                // Turn-off entries are kept when their WiFi type is currently enabled, and the
                // list is made mutable so an extra entry can be appended.
                val availableTurnOff = turnOffShortcuts.filter {
                    !isSaved && it.wifiType in repository.getEnabledWifiTypes()
                }.toMutableList()
                // The "all networks" entry is added only when exactly two entries were filtered
                // out. For a three-entry list with one enabled type, 3 - 1 = 2, so it is appended.
                // Any other difference adds nothing.
                if (turnOffShortcuts.size - availableTurnOff.size == 2) {
                    availableTurnOff.add(HomeShortcuts.Shortcut(R.string.home_shortcuts_all_networks, null))
                }

                // The share and channel lists have no Fritzbox variant, so a Fritzbox falls
                // through to the list for its band.
                val shareShortcuts: List<HomeShortcuts.Shortcut> = when {
                    isSingleBand -> HomeShortcuts.wifiShareSingleBand
                    isTriband -> HomeShortcuts.wifiShareTriband
                    else -> HomeShortcuts.wifiShareDualBand
                }
                val channelShortcuts: List<HomeShortcuts.Shortcut> = when {
                    isSingleBand -> HomeShortcuts.channelReselectSingleBand
                    isTriband -> HomeShortcuts.channelReselectTriband
                    else -> HomeShortcuts.channelReselectDualBand
                }
                // As with turn-off, a channel can be reselected only on a band that is currently
                // enabled.
                val availableChannel = channelShortcuts.filter {
                    !isSaved && it.wifiType in repository.getEnabledWifiTypes()
                }

                // The full and filtered lists are saved before the popup is shown, so state and
                // popup come from the same computation.
                model.shortcutsState = HomeFragmentViewModel.ShortcutsState(
                    sectionValue,
                    isSingleBand,
                    isTriband,
                    isFritzbox,
                    isSaved,
                    turnOnShortcuts,
                    availableTurnOn,
                    turnOffShortcuts,
                    availableTurnOff,
                    shareShortcuts,
                    channelShortcuts,
                    availableChannel,
                )

                // A section value outside the four known ones gets the warning title and empty
                // option lists.
                val title = ResourceText(
                    when (sectionValue) {
                        HomeShortcuts.Section.TURN_ON_WIFI.value -> R.string.home_shortcuts_accendi_wifi
                        HomeShortcuts.Section.TURN_OFF_WIFI.value -> R.string.home_shortcuts_spegni_wifi
                        HomeShortcuts.Section.CHANNEL_RESELECT.value -> R.string.home_shortcuts_alert_riseleziona_canale
                        HomeShortcuts.Section.WIFI_SHARE.value -> R.string.home_shortcuts_condividi_wifi
                        else -> R.string.popup_title_warning
                    },
                )
                // Options are the full lists. The enabled lists below are the filtered subsets.
                val options: List<ResourceText> = when (sectionValue) {
                    HomeShortcuts.Section.TURN_ON_WIFI.value -> turnOnShortcuts.map { ResourceText(it.titleRes) }
                    HomeShortcuts.Section.TURN_OFF_WIFI.value -> turnOffShortcuts.map { ResourceText(it.titleRes) }
                    HomeShortcuts.Section.CHANNEL_RESELECT.value -> channelShortcuts.map { ResourceText(it.titleRes) }
                    HomeShortcuts.Section.WIFI_SHARE.value -> shareShortcuts.map { ResourceText(it.titleRes) }
                    else -> emptyList()
                }
                // WIFI_SHARE has no branch here, so its options come with an empty enabled list.
                val enabledOptions: List<ResourceText> = when (sectionValue) {
                    HomeShortcuts.Section.TURN_ON_WIFI.value -> availableTurnOn.map { ResourceText(it.titleRes) }
                    HomeShortcuts.Section.TURN_OFF_WIFI.value -> availableTurnOff.map { ResourceText(it.titleRes) }
                    HomeShortcuts.Section.CHANNEL_RESELECT.value -> availableChannel.map { ResourceText(it.titleRes) }
                    else -> emptyList()
                }
                model.showPopup(PopupWithRadioButtons.multiple(title, options, enabledOptions), true)
                Unit
            }
        }
    }
}
