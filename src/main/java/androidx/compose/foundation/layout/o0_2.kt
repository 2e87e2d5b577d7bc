@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.foundation.layout

import androidx.activity.result.ActivityResult
import android.app.Activity
import android.content.Context
import androidx.compose.runtime.internal.ComposableLambdaImpl
import dialog.DialogHandle
import app.helpers.orFalse
import insets.InsetsState
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ui.PopupWithRadioButtons
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.home.shortcuts.HomeShortcuts
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragmentViewModel
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultViewModel
import it.ixdevex.centoottantasette.ui.more.video.VideoFragmentViewModel
import it.ixdevex.centoottantasette.ui.more.video.ui.VideoComposables
import it.ixdevex.centoottantasette.ui.more.video.ui.VideoIndexLambda
import it.ixdevex.centoottantasette.ui.more.video.ui.VideoItemContent
import kotlin.jvm.internal.Ref
import app.repeater.fetch.RepeaterLoader
import app.ui.components.TextProvider
import common.tuples.Quadruple

// Shared lambda class: caseId picks the body, the two captures are its closed-over values.
class o0_2(
    @JvmField val caseId: Int,
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        // caseId selects which body runs, and each body casts the two captures and the argument to
        // its own types. Any id not listed here runs the home-shortcut body.
        return when (caseId) {
            0 -> {
                val holder = firstCapture as FlowLayoutOverflowState
                val sizeProvider: FlowLineMeasurePolicy = secondCapture as FlowLineMeasurePolicy
                val placeable = p as androidx.compose.ui.layout.Placeable?
                val width = if (placeable == null) 0 else sizeProvider.run { placeable.mainAxisSize() }
                val height = if (placeable == null) 0 else sizeProvider.run { placeable.crossAxisSize() }
                holder.seeMoreSize = androidx.collection.IntIntPair(width, height)
                holder.seeMorePlaceable = placeable

                Unit
            }
            1 -> {
                val state = firstCapture as androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
                val text = p as androidx.compose.ui.text.AnnotatedString
                // Returns false without touching anything when F0 is off. The other path always
                // returns true.
                if (!state.enabled) {
                    false
                } else {
                    val lastTextInfo = state.state.inputSession
                    if (lastTextInfo != null) {
                        // An input session is active: finish composing and commit the text through it.
                        val imeBuilders = listOf<androidx.compose.ui.text.input.EditCommand>(
                            androidx.compose.ui.text.input.FinishComposingTextCommand(),
                            androidx.compose.ui.text.input.CommitTextCommand(text, 1),
                        )
                        val rebuiltChain = state.state.processor.apply(imeBuilders)
                        lastTextInfo.updateState(null, rebuiltChain)
                        state.state.onValueChange.invoke(rebuiltChain)
                    } else {
                        // No input session: replace the selection directly and move the cursor after the text.
                        val textField = state.value
                        val sub1 = textField.annotatedString.text
                        // The high 32 bits of b hold the start index and the low 32 bits hold the
                        // end index. For example, (3L shl 32) or 7L covers 3 until 7.
                        val rangeLen = (textField.selection.packedValue shr 32).toInt()
                        val rangeEnd = (textField.selection.packedValue and 0xffffffffL).toInt()
                        // For example, "hello world" with 6..11 replaced by "there" gives "hello
                        // there".
                        val composed = sub1.replaceRange(rangeLen, rangeEnd, text).toString()
                        val textStart = (state.value.selection.packedValue shr 32).toInt()
                        // The cursor collapses to just after the inserted text. In that example, 6
                        // + 5 puts it at 11.
                        val newStart = textStart + text.text.length
                        val selection = androidx.compose.ui.text.TextRange(newStart, newStart)
                        val newState = androidx.compose.ui.text.input.TextFieldValue(
                            composed,
                            selection,
                        )
                        state.state.onValueChange.invoke(newState)
                    }
                    true
                }
            }
            2 -> {
                val firstIndex = firstCapture as Ref.IntRef
                val endIndex = secondCapture as Ref.IntRef
                val m = p as MatchResult
                // -1 marks that no match has been seen yet, so only the first match sets
                // firstIndex. endIndex is overwritten on every match and ends one past the last
                // match. For example, matches at 2..4 and 9..10 give 2 and 11.
                if (firstIndex.element == -1) {
                    firstIndex.element = m.range.first
                }
                endIndex.element = m.range.last + 1
                ""
            }
            3 -> {
                val onAction = firstCapture as () -> Unit
                val shouldClose = secondCapture as (() -> Boolean)?
                val dialog = p as DialogHandle
                // The action always runs before any close decision.
                onAction()
                // A null shouldClose means the dialog always closes. Otherwise it closes only when
                // shouldClose returns true.
                if (shouldClose?.invoke() ?: true) {
                    dialog.close()
                }
                Unit
            }
            4 -> {
                val stateField = firstCapture as InsetsState
                val argPrev = secondCapture as z2_2
                val argArg = p as z2_2
                stateField.current.setValue(e0_2(argPrev, argArg))
                Unit
            }
            5 -> {
                val callback = firstCapture as (String) -> Unit
                val valueState = secondCapture as androidx.compose.runtime.MutableState<String>
                val newValue = p as String
                // The state is set before the callback runs, so code in the callback already reads
                // the new value.
                valueState.setValue(newValue)
                callback.invoke(newValue)
                Unit
            }
            6 -> {
                val wifiModemFragmentViewModel = firstCapture as WifiModemFragmentViewModel
                val dev = secondCapture as RepeaterDevice
                val result = p as RepeaterLoader.RepeaterResult
                when (result) {
                    is RepeaterLoader.RepeaterResult.Success -> {
                        // On success, the repeater is opened by the id from the result. On error,
                        // the failure reports the captured device.
                        val outcome =
                            WifiModemFragmentViewModel.Event.OpenRepeater(result.repeaterDevice.id)
                        wifiModemFragmentViewModel.events.onNext(outcome)
                    }
                    is RepeaterLoader.RepeaterResult.Error -> {
                        val outcome =
                            WifiModemFragmentViewModel.Event.RepeaterFailure(dev)
                        wifiModemFragmentViewModel.events.onNext(outcome)
                    }
                }
                Unit
            }
            7 -> {
                val viewModel = firstCapture as QrcodeScanResultViewModel
                val context = secondCapture as Context
                val scanResult = p as ActivityResult
                val resultCode = scanResult.resultCode
                // The scan is marked finished whatever the result code. Any code other than
                // RESULT_OK, including a cancel, shows the error popup with the network name.
                viewModel.onScanFinished()
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.setScanResultState(QrcodeScanResultViewModel.ScanResultState.SUCCESS)
                } else {
                    val message = context.getString(
                        R.string.qr_connection_timeout_no_conf_text,
                        (viewModel.uiState.value as QrcodeScanResultViewModel.UiState).network.name,
                    )
                    viewModel.showPopup(Popup.singleError(message), true)
                }
                Unit
            }
            8 -> {
                val uiState = firstCapture as VideoFragmentViewModel.Data
                val capture2 = secondCapture as Context
                val lazyListScope = p as androidx.compose.foundation.lazy.LazyListScope
                val videos = uiState.listOfVideos

                // This adds one item per video. The loading row is added after them, and only
                // while more videos are loading.
                lazyListScope.items(
                    videos.size,
                    null,
                    VideoIndexLambda(videos),
                    ComposableLambdaImpl(
                        802480018,
                        VideoItemContent(videos, uiState, capture2),
                        true,
                    ) as @androidx.compose.runtime.Composable androidx.compose.foundation.lazy.LazyItemScope.(Int) -> Unit,
                )

                if (uiState.showLoading) {
                    lazyListScope.item(content = VideoComposables.videoItemLambda as @androidx.compose.runtime.Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit)


                }
                Unit
            }
            else -> {
                // Builds the shortcut lists for the modem type and shows the radio-button popup of the chosen section.
                val model = firstCapture as HomeFragmentViewModel
                val shortcut = secondCapture as HomeShortcuts.Entry
                val sectionValue = shortcut.section
                val repository = model.modemRepository
                val modemState = model.homeInfo.modemState
                // With an Error state, the flags come from the saved response and isSaved stays
                // false. With Success, isSaved is true only for Saved access. Every other state
                // gives all false.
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

                // Fritzbox wins over single band, single band over triband, and dual band is the
                // fallback. The same order applies to the turn-off list.
                val turnOnShortcuts: List<HomeShortcuts.Shortcut> = when {
                    isFritzbox -> HomeShortcuts.turnOnFritzbox
                    isSingleBand -> HomeShortcuts.turnOnSingleBand
                    isTriband -> HomeShortcuts.turnOnTriband
                    else -> HomeShortcuts.turnOnDualBand
                }
                val availableTurnOn: List<HomeShortcuts.Shortcut>
                if (isSingleBand) {
                    // Every filter here requires !isSaved. A saved modem therefore gets empty
                    // available lists, and wifiTypes is empty, so no guest or combined entry is
                    // added either.
                    availableTurnOn = turnOnShortcuts.filter {
                        !isSaved && it.wifiType in repository.inactiveNetworks()
                    }
                } else {
                    val shortcuts = turnOnShortcuts.filter {
                        !isSaved && it.wifiType in repository.inactiveNetworks()
                    }.toMutableList()
                    val wifiTypes = shortcuts.map { it.wifiType }
                    // wifiTypes holds only the inactive main bands. A guest entry is offered for
                    // each band whose main network is not in that list.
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
                    if (isTriband && !isSaved && !wifiTypes.contains(WiFiChannel.WifiType.Main6)) {
                        shortcuts.add(
                            HomeShortcuts.Shortcut(
                                R.string.home_shortcuts_wifi_6GHz_ospiti,
                                WiFiChannel.WifiType.Guest6,
                            ),
                        )
                    }
                    // The combined entry is added when at least one main band can be turned on.
                    // Triband also counts the 6 GHz band.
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
                val availableTurnOff = turnOffShortcuts.filter {
                    !isSaved && it.wifiType in repository.activeNetworks()
                }.toMutableList()
                // "All networks" is appended when exactly two turn-off shortcuts were filtered
                // out. On a saved modem, that happens only when the full list has two entries.
                if (turnOffShortcuts.size - availableTurnOff.size == 2) {
                    availableTurnOff.add(HomeShortcuts.Shortcut(R.string.home_shortcuts_all_networks, null))
                }

                // Share has no Fritzbox branch and no availability filter.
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
                val availableChannel = channelShortcuts.filter {
                    !isSaved && it.wifiType in repository.activeNetworks()
                }

                // The state is stored before the popup is shown.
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

                val title = TextProvider(
                    when (sectionValue) {
                        HomeShortcuts.Section.TURN_ON_WIFI.value -> R.string.home_shortcuts_accendi_wifi
                        HomeShortcuts.Section.TURN_OFF_WIFI.value -> R.string.home_shortcuts_spegni_wifi
                        HomeShortcuts.Section.CHANNEL_RESELECT.value -> R.string.home_shortcuts_alert_riseleziona_canale
                        HomeShortcuts.Section.WIFI_SHARE.value -> R.string.home_shortcuts_condividi_wifi
                        else -> R.string.popup_title_warning
                    },
                )
                // Options always list every shortcut for the section, while enabledOptions lists
                // only the available ones. WIFI_SHARE gets no enabled options. An unknown section
                // gets the warning title and empty lists.
                val options: List<TextProvider> = when (sectionValue) {
                    HomeShortcuts.Section.TURN_ON_WIFI.value -> turnOnShortcuts.map { TextProvider(it.titleRes) }
                    HomeShortcuts.Section.TURN_OFF_WIFI.value -> turnOffShortcuts.map { TextProvider(it.titleRes) }
                    HomeShortcuts.Section.CHANNEL_RESELECT.value -> channelShortcuts.map { TextProvider(it.titleRes) }
                    HomeShortcuts.Section.WIFI_SHARE.value -> shareShortcuts.map { TextProvider(it.titleRes) }
                    else -> emptyList()
                }
                val enabledOptions: List<TextProvider> = when (sectionValue) {
                    HomeShortcuts.Section.TURN_ON_WIFI.value -> availableTurnOn.map { TextProvider(it.titleRes) }
                    HomeShortcuts.Section.TURN_OFF_WIFI.value -> availableTurnOff.map { TextProvider(it.titleRes) }
                    HomeShortcuts.Section.CHANNEL_RESELECT.value -> availableChannel.map { TextProvider(it.titleRes) }
                    else -> emptyList()
                }
                model.showPopup(PopupWithRadioButtons.multiple(title, options, enabledOptions), true)
                Unit
            }
        }
    }
}
