package androidx.compose.foundation.lazy.layout

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.node.TraversableNode
import androidx.datastore.preferences.core.MutablePreferences
import app.tracking.LogoutTrack
import analytics.TrackEvents
import app.tracking.TrackInfo
import callbacks.ViewModelCallback
import consumers.CallbackAdapter
import counters.DailyEventStore
import functional.Either
import functional.Some
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import app.helpers.AppLauncher
import app.helpers.DataUtils
import app.helpers.RxExtensionsKt
import app.dispatch3.ActionLambda
import logout.LogoutViewModel
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import signal.SignalIcons
import app.dispatch2.ModemStateStore
import app.util.ComponentFactory
import wifi.WifiLinkProvider
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.sameMac
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.CoverageMeasure
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ngasp.response.WifiBackupList
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ui.SuccessPopupFactory
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.ConnectionType
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateCoverageMapViewModel
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.modem.section.ModemSectionViewModel
import it.ixdevex.centoottantasette.ui.modem.section.checkup.ModemLineCheckupFragment
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveLineViewModel
import it.ixdevex.centoottantasette.ui.modem.section.line.IndexComparator
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusAdapter
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemViewModel
import it.ixdevex.centoottantasette.ui.modem.section.line.LineTestAvailability
import it.ixdevex.centoottantasette.ui.modem.section.line.LineTestHelper
import it.ixdevex.centoottantasette.ui.modem.section.traffic.DevicesTrafficFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup.WifiBackupViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.ChangeOperationViewModel
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultViewModel
import it.ixdevex.centoottantasette.ui.webview.chatbot.ui.ChatbotFileChooser
import it.ixdevex.centoottantasette.ui.wizard.coverage.CoverageWizardViewModel
import it.ixdevex.centoottantasette.util.TriState
import app.security.AlertScheduler
import it.ixdevex.centoottantasette.utils.Utils
import java.net.SocketTimeoutException
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Kinds of LogoutAndCoverageCallbacks that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object LogoutAndCoverageCallbacksUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            0 -> {
                // Linear scan that returns the first index whose d(index) equals p1, or -1 when
                // nothing matches or the count is 0.
                val layoutInfo = (target as LazyLayoutSemanticsModifierNode).itemProviderLambda.invoke()
                val count = layoutInfo.itemCount
                var result = -1
                for (index in 0 until count) {
                    if (layoutInfo.getKey(index).equals(p1)) {
                        result = index
                        break
                    }
                }
                return result
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val ref = target as Ref.ObjectRef<MutableList<LazyLayoutPrefetchState>?>
                val nodes = (p1 as TraversablePrefetchStateNode).prefetchState
                // The list is created on the first match and reused after that.
                var list = ref.element
                if (list != null) {
                    list.add(nodes)
                } else {
                    list = mutableListOf(nodes)
                }
                ref.element = list
                // Skipping the subtree means nodes nested under a match are not visited, so only
                // the outermost matches are collected.
                return TraversableNode.Companion.TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
            }
            2 -> {
                val state = target as TextFieldSelectionManager
                return androidx.compose.foundation.text.j0_2(state, 0)
            }
            3 -> {
                val value = target as androidx.compose.foundation.text.LegacyTextFieldState
                val textfieldValue = p1 as androidx.compose.ui.text.input.ImeAction
                val text = textfieldValue
                value.keyboardActionRunner.runAction(text)

                return Unit
            }
            4 -> {
                val state = target as androidx.compose.foundation.text.contextmenu.internal.g_2
                state.e.e()
                return androidx.compose.foundation.text.j0_2(state, 1)
            }
            5 -> {
                val value = target as androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
                val textfieldValue = p1 as androidx.compose.ui.text.AnnotatedString
                value.handleTextUpdateFromSemantics(value.state, textfieldValue.text, value.readOnly, value.enabled)
                return true
            }
            6 -> {
                val value = target as androidx.compose.foundation.text.TextDragObserver
                val location = p1 as androidx.compose.ui.input.pointer.PointerInputChange
                val offset = location.positionChange()
                value.onDrag(offset)
                location.consume()
                return Unit
            }
            7 -> {
                val value = target as MutableFloatState
                val floatValue = p1 as Float
                value.floatValue = (floatValue)
                return Unit
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val value = target as (Any?) -> Any?
                val operationContext = p1 as Either<*, *>
                // Right values go through target. Left is rewrapped unchanged, so an error
                // short-circuits without calling target.
                val result = when (operationContext) {
                    is Either.Success<*> -> value.invoke(operationContext.value)
                    is Either.Failure<*> -> io.reactivex.Single.just(Either.Failure(operationContext.value))
                }
                return result as io.reactivex.Single<*>
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val value = target as androidx.compose.runtime.MutableState<Boolean>
                val event = p1 as androidx.compose.ui.focus.FocusState
                value.value = event.isFocused
                return Unit
            }
            11 -> {
                val value = target as CreateCoverageMapViewModel
                value.updateMeasures(emptyList())
                return Unit
            }
            13 -> {
                val value = target as ModemLineCheckupFragment
                val model = value.viewModel
                val string = value.getString(R.string.assistance_discovery_not_complete_popup_text)
                model.showPopup(
                    Popup.multiple(
                        string,
                        arrayOf(Popup.Button(R.string.popup_ok, "action_discovery_not_complete"))
                    ),
                    false
                )
                return Unit
            }
            14 -> {
                val value = target as ImproveLineViewModel
                val result = p1 as Either<*, *>
                // Runs before either branch, so loading is hidden on both success and failure.
                value.hideLoading()
                when (result) {
                    is Either.Success<*> -> {
                        val event = ImproveLineViewModel.Event.OpenScreen(
                            Action.OpenFragment(androidx.compose.foundation.ModemSectionActions(result.value, 14))
                        )
                        value.events.onNext(event)
                    }
                    is Either.Failure<*> -> {
                        val error = result.value as Throwable
                        val trackInfo = TrackEvents.ImproveLine.listOperations
                        // An ApiGwException reports its own code, a timeout is tagged TIMEOUT, and
                        // anything else is tagged ERROR.
                        if (error is ApiGwException) {
                            trackInfo.withErrorCode(Const.ErrorInfo.Service.LIST_CUSTOMER_OPERATIONS, Const.ErrorInfo.Error.ERROR_CODE, error.code)
                        } else if (error is SocketTimeoutException) {
                            trackInfo.withError(Const.ErrorInfo.Service.LIST_CUSTOMER_OPERATIONS, Const.ErrorInfo.Error.TIMEOUT)
                        } else {
                            trackInfo.withError(Const.ErrorInfo.Service.LIST_CUSTOMER_OPERATIONS, Const.ErrorInfo.Error.ERROR)
                        }
                        ComponentFactory.trackError(trackInfo)
                        TimModemApplication.instance.playStoreReview.onFailure()
                        val errorMessages = ModemStateStore.configState.get().errorMessages
                        // The popup text is built from the errorMessages of the current config
                        // state.
                        value.showPopup(ErrorPopupFactory.makeErrorPopup(error, errorMessages), false)
                    }
                }
                return Unit
            }
            15 -> {
                // Builds the full line status state from the modem state, the selected line and an
                // optional speed test. A Some holds the test; anything else means no test.
                val value = target as LineStatusModemViewModel
                @Suppress("UNCHECKED_CAST")
                val effectInput = p1 as Triple<ModemState.Success, ModemLine, Any>
                val s = effectInput.first
                val selected = effectInput.second
                val effectToggle = effectInput.third
                val response = s.response
                val usedAccessType = s.accessType
                val selectedLineId = selected.cliForUi
                val lastAccessFormatted = DataUtils.formatEpochSeconds(response.dev.lastAccessed)
                // This when is exhaustive over AccessType, so a new access type needs its own icon
                // before this compiles.
                val headerIcon = when (usedAccessType) {
                    AccessType.Saved -> R.drawable.ic_accesso_dati
                    AccessType.Local -> R.drawable.ic_accesso_diretto
                    AccessType.Remote -> R.drawable.ic_accesso_remoto
                }
                val headerModel = LineStatusHeader(selectedLineId, headerIcon, lastAccessFormatted)
                var backupLte = s.response.mobileLineStatus
                // Side effect: the view model's mobileLineStatus is overwritten on every
                // evaluation.
                value.mobileLineStatus = backupLte

                val accData = response
                val preselectedLine = selected.userLine
                val preselectedModemType = selected.modemType
                val speedMeasurement = (if (effectToggle is Some<*>) effectToggle.value else null) as LineStatusModemViewModel.SpeedTest?

                val afterAccess = s.accessType
                val wifiInfo = value.wifiInfoProvider
                val isInternetSessionUp = accData.isSessioneNavigazioneInternetUp

                var activeDevicesCount = 0
                for (hostDevice in accData.host.lanDevices) {
                    if (hostDevice.isActive) {
                        activeDevicesCount++
                    }
                }

                val isConnectionInternetUp = accData.isConnessionInternetUp
                val isBackupLteUp = accData.backupLte
                val isFwa = accData.isFwaIndoor
                val fwaActive = accData.isFwaStatus
                val isOutdoorFwa = accData.isFwaOutdoor
                val isONT = accData.isOntFtth

                // 1) Determine links to internet
                var isAdslInternetUp = false
                var isEthWanUp = false
                var isFftcUp = false
                var isFftcAvailable = false
                var isFtthUp = false
                var isActiveFwaUp = false

                // Mutually exclusive, decreasing priority
                if (accData.tipoConnessione === ConnectionType.Xdsl) {
                    isAdslInternetUp = accData.velocitaMaxDownload > 0
                    isActiveFwaUp = true
                } else if (accData.gponInfo.isEnabled) {
                    isFftcUp = true // There is a GPON connection
                    isFftcAvailable = true
                } else if (isInternetSessionUp) {
                    isEthWanUp = accData.isWanEthernetUp
                    isFtthUp = true
                } else if (accData.gponInfo.isAvailable) {
                    isFftcAvailable = true
                } else if (accData.tipoConnessione === ConnectionType.Ethernet) {
                    isEthWanUp = accData.isWanEthernetUp
                    isFtthUp = true
                } else {
                    isActiveFwaUp = true
                }

                // 3) Network activity
                val atLeastOneLinkUp = (isAdslInternetUp || isEthWanUp || isFftcUp ||
                            (accData.isFwa && accData.mobileLineStatus.LteSession)) &&
                        (isInternetSessionUp || activeDevicesCount == 0)
                // Each isNo* flag marks a link the chain above expected but found down; for
                // example, GPON available but not enabled gives isNoGponLink. atLeastOneLinkUp
                // also needs the session up unless no LAN device is active, so one active device
                // with the session down makes it false.
                val isNoAdslLink = isActiveFwaUp && !isAdslInternetUp
                val isNoEthWanLink = isFtthUp && !isEthWanUp && !accData.isFwaOutdoor
                val isNoGponLink = isFftcAvailable && !isFftcUp
                // This needs at least one active LAN device, so a down session with zero active
                // devices never raises L4.
                val isNoInternetLink = !isInternetSessionUp && activeDevicesCount > 0
                val isNoFwaLink = accData.isFwa && !fwaActive

                // prepare the items
                val list = mutableListOf<LineStatusAdapter.LineStatusItem>()

                val linetestHelper = LineTestHelper
                // This throws NullPointerException when backupLte is null.
                val backupLteState = isBackupLteUp!!
                val fixAdviceList = mutableListOf<LineStatusAdapter.LineStatusItem>()
                // get modem config
                val modemConfig = ModemStateStore.configState.get().modem

                // Warning Messages (fix) - M1, L1 to L7 (always first position)
                if (isFwa) {
                    // FWA lines get only L7. M1 and L1 to L6 are evaluated only for non-FWA lines.
                    if (isNoFwaLink) {
                        // L7 Line Test FWA fix message
                        val advice = modemConfig.lineTestSuggestion("L7")
                        fixAdviceList.add(LineStatusAdapter.LineStatusItem.Advice(advice))
                    }
                } else {
                    // Set Line{XX} fix message based on connection type, priority is decreasing
                    if (preselectedLine != null && preselectedLine.isFttc && preselectedLine.downSpeed == 200 && !accData.hasEvdslSupport()) {
                        // M1 is independent of the L chain and can appear together with one of L1
                        // to L5.
                        val advice = modemConfig.lineTestSuggestion("M1")
                        fixAdviceList.add(LineStatusAdapter.LineStatusItem.Advice(advice))
                    }

                    // At most one of L1 to L5 is added, in this order. L5 applies only when every
                    // earlier flag is false and the internet connection is down.
                    if (isNoAdslLink) {
                        val advice = modemConfig.lineTestSuggestion("L1")
                        fixAdviceList.add(LineStatusAdapter.LineStatusItem.Advice(advice))
                    } else if (isNoEthWanLink) {
                        val advice = modemConfig.lineTestSuggestion("L2")
                        fixAdviceList.add(LineStatusAdapter.LineStatusItem.Advice(advice))
                    } else if (isNoGponLink) {
                        val advice = modemConfig.lineTestSuggestion("L3")
                        fixAdviceList.add(LineStatusAdapter.LineStatusItem.Advice(advice))
                    } else if (isNoInternetLink) {
                        val advice = modemConfig.lineTestSuggestion("L4")
                        fixAdviceList.add(LineStatusAdapter.LineStatusItem.Advice(advice))
                    } else if (!isConnectionInternetUp) {
                        val advice = modemConfig.lineTestSuggestion("L5")
                        fixAdviceList.add(LineStatusAdapter.LineStatusItem.Advice(advice))
                    }

                    // Backup LTE
                    if (backupLteState == TriState.TRUE) {
                        // L6 is added whenever backup LTE is TRUE, alongside any L advice.
                        val advice = modemConfig.lineTestSuggestion("L6")
                        fixAdviceList.add(LineStatusAdapter.LineStatusItem.Advice(advice))
                    }
                }

                // Add warnings to lineStatusItemList
                if (fixAdviceList.isNotEmpty()) {
                    // The header is added only when a fix advice exists. The later sections check
                    // fixAdviceList so they do not add a second header.
                    list.add(LineStatusAdapter.LineStatusItem.Header(R.string.modem_line_status_suggestions))
                    list.addAll(fixAdviceList)
                }

                // This is a set, so an equal advice from both the computed speed checks and the
                // measurement's own suggestions appears only once.
                val droppableAdviceSet = mutableSetOf<LineStatusAdapter.LineStatusItem>()

                // Speed messages - T1, T2, T3, T4, T5, U2, U3 etc
                if (preselectedLine != null && speedMeasurement != null) {
                    // calculate the rates
                    val dlRate = speedMeasurement.download
                    val ulRate = speedMeasurement.upload
                    // Without both rates, no computed speed advice, no U advice and no tracking is
                    // produced.
                    if (ulRate == null || dlRate == null) {
                        //NOP
                    } else {
                        // Rates are scaled by 1000 and truncated: a download of 3.75 becomes 3750
                        // and an upload of 0.4 becomes 400.
                        val dlRateBps = (dlRate * 1000f).toInt()
                        val ulRateBps = (1000 * ulRate).toInt()

                        // get modem config
                        val modemConfig = ModemStateStore.configState.get().modem
                        val advicesList = mutableListOf<LineStatusAdapter.LineStatusItem>()

                        // T2 replaces every other T check. A download of 3.75 (3750 after scaling)
                        // on an FTTH line, or with a profile max download above 11700, shows only
                        // T2 plus the U advices.
                        if ((preselectedLine.isFtth || accData.velocitaMaxDownload > 11700) && (dlRateBps in 3700..3800)) {
                            val advice = modemConfig.lineTestSuggestion("T2")
                            advicesList.add(LineStatusAdapter.LineStatusItem.Advice(advice))
                        } else {
                            // Only the first matching T advice is added, in the order T1
                            // (download, upload or both), T3, T5, T4, T6, T7. An upload that
                            // scales to 0 is never counted as low, so it cannot trigger T1 by
                            // itself.
                            val fastSpeeMismatch = linetestHelper.hasSpeedMismatch(preselectedLine, accData)
                            // dl rate is lower than expected?
                            val isDlRateLow = linetestHelper.isRateBelowExpected(preselectedLine, dlRateBps, true, fastSpeeMismatch)
                            // ul rate is lower than expected?
                            val isUlRateLow = ulRateBps > 0 && linetestHelper.isRateBelowExpected(preselectedLine, ulRateBps, false, fastSpeeMismatch)

                            // Speed messages - T1, T3 to T7
                            if (isDlRateLow && isUlRateLow) {
                                // both are too low, show advice for both
                                val advice = modemConfig.lineTestSuggestion("T1", "download e upload",
                                    linetestHelper.suggestionParams(accData, preselectedModemType, dlRateBps, ulRateBps, "T1"))
                                advicesList.add(LineStatusAdapter.LineStatusItem.Advice(advice))
                            } else if (isDlRateLow) {
                                // only dlRate is too low, show advice only for that
                                val advice = modemConfig.lineTestSuggestion("T1", "download",
                                    linetestHelper.suggestionParams(accData, preselectedModemType, dlRateBps, ulRateBps, "T1"))
                                advicesList.add(LineStatusAdapter.LineStatusItem.Advice(advice))
                            } else if (isUlRateLow) {
                                // only ulRate is too low, show advice only for that
                                val advice = modemConfig.lineTestSuggestion("T1", "upload",
                                    linetestHelper.suggestionParams(accData, preselectedModemType, dlRateBps, ulRateBps, "T1"))
                                advicesList.add(LineStatusAdapter.LineStatusItem.Advice(advice))
                            } else if (linetestHelper.isBelowProfileSpeed(accData, preselectedLine.isAdsl, dlRateBps)) {
                                val advice = modemConfig.lineTestSuggestion("T3", null,
                                    linetestHelper.suggestionParams(accData, preselectedModemType,
                                        dlRateBps, ulRateBps, "T3"))
                                advicesList.add(LineStatusAdapter.LineStatusItem.Advice(advice))
                            } else if (preselectedLine.isFtth && linetestHelper.isFtthRateLow(preselectedLine, dlRateBps)) {
                                val advice =  modemConfig.lineTestSuggestion("T5")
                                advicesList.add(LineStatusAdapter.LineStatusItem.Advice(advice))
                            } else if (preselectedLine.isFtth && dlRateBps >= 500000 &&
                                    listOf(Modem.Type.AGEVOTechnicolor, Modem.Type.AGHPTechnicolor)
                                        .contains(Modem.typeFromInfo(accData))) {
                                val advice =  modemConfig.lineTestSuggestion("T4")
                                advicesList.add(LineStatusAdapter.LineStatusItem.Advice(advice))
                            } else if (preselectedLine.isFtth &&
                                    (preselectedLine.downSpeed == 0 || preselectedLine.downSpeed == 10000) &&
                                    Modem.typeFromInfo(accData) == Modem.Type.SagemcomAGGPON) {
                                val advice =  modemConfig.lineTestSuggestion("T6")
                                advicesList.add(LineStatusAdapter.LineStatusItem.Advice(advice))
                            } else if (preselectedLine.isFwa && dlRateBps < 15) {
                                // The threshold applies to the scaled value, so below 15 means a
                                // measured download under 0.015.
                                val advice =  modemConfig.lineTestSuggestion("T7")
                                advicesList.add(LineStatusAdapter.LineStatusItem.Advice(advice))
                            }
                        }

                        // U1 and one of U2/U3 are always added, so advicesList is never empty
                        // here. Whether the header is added depends only on fixAdviceList.
                        val adviceU1 = modemConfig.lineTestSuggestion("U1")
                        advicesList.add(LineStatusAdapter.LineStatusItem.Advice(adviceU1))

                        // utenza residenziale -> U2 referenze tecniche
                        // utenza business -> U3 referenze tecniche
                        advicesList.add(
                            if (!preselectedLine.isBusiness)
                                LineStatusAdapter.LineStatusItem.Advice(modemConfig.lineTestSuggestion("U2"))
                            else
                                LineStatusAdapter.LineStatusItem.Advice(modemConfig.lineTestSuggestion("U3"))
                        )

                        // add the advices!
                        if (advicesList.isNotEmpty()) {
                            // Only add header in case there isn't any warning
                            if (fixAdviceList.isEmpty()) {
                                list.add(LineStatusAdapter.LineStatusItem.Header(R.string.modem_line_status_suggestions))
                            }
                        }

                        // Display order is set later by IndexComparator, not by insertion order.
                        droppableAdviceSet.addAll(advicesList)

                        // first speed suggestion index, tracked once
                        val firstSpeedAdvice = advicesList.filterIsInstance<LineStatusAdapter.LineStatusItem.Advice>()
                            .firstOrNull { it.suggestion.index.startsWith("T") }
                        // "N" is tracked when no advice index starts with T.
                        val trackedIndex = firstSpeedAdvice?.suggestion?.index ?: "N"
                        // The flag is cleared after the first report, so later emissions on the
                        // same view model are not tracked again. The label reads, for example,
                        // "Linea Sugg:T1".
                        if (value.trackSuggestions) {
                            val lineType: Line.Type = preselectedLine.type
                            val technology = when (lineType) {
                                Line.Type.ADSL_RTG, Line.Type.ADSL -> "ADSL"
                                Line.Type.FTTC -> "FTTC"
                                Line.Type.FTTH -> "FTTH"
                                Line.Type.FWA -> "FWA"
                                else -> ""
                            }
                            val downSpeed = preselectedLine.downSpeed
                            val label = "Linea Sugg:" + trackedIndex
                            // With downSpeed 0 the speed part is omitted, giving for example
                            // "Linea FTTH". An unlisted line type leaves only "Linea " plus the
                            // speed.
                            val detail = "Linea " + technology +
                                    (if (downSpeed != 0) " " + ComponentFactory.formatSpeed(downSpeed) else "")
                            ComponentFactory.trackError(TrackInfo("187:Modem:Linea Suggerimenti", "Modem", label, 16, detail))
                            value.trackSuggestions = false
                        }
                    }
                }

                // Speed test suggestions from the measurement, plus U2
                val responseSpeedtestSuggestions = speedMeasurement?.suggestions

                // These come from the measurement itself and are added even when the computed
                // advice above was skipped because a rate was missing.
                if (responseSpeedtestSuggestions != null && responseSpeedtestSuggestions.isNotEmpty()) {
                    // get modem config
                    val modemConfig = ModemStateStore.configState.get().modem
                    val advicesList = mutableListOf<LineStatusAdapter.LineStatusItem>()

                    // distinct() removes repeated indexes, and the contains check also drops
                    // indexes that map to an equal advice.
                    for (index in responseSpeedtestSuggestions.distinct()) {
                        val speedTestAdvice = modemConfig.lineTestSuggestion(index)

                        if (!advicesList.contains(LineStatusAdapter.LineStatusItem.Advice(speedTestAdvice))) {
                            advicesList.add(LineStatusAdapter.LineStatusItem.Advice(modemConfig.lineTestSuggestion(index)))
                        }
                    }

                    // U2 is added here whatever the business flag, and the set merge below
                    // collapses it if the speed section already added U2.
                    val adviceU2 = modemConfig.lineTestSuggestion("U2")
                    advicesList.add(LineStatusAdapter.LineStatusItem.Advice(adviceU2))

                    // add the advices!
                    if (droppableAdviceSet.none() && fixAdviceList.isEmpty()) {
                        // The header is added only when neither the fix section nor the speed
                        // section has added one, so at most one suggestions header appears.
                        if (advicesList.isNotEmpty()) {
                            list.add(LineStatusAdapter.LineStatusItem.Header(R.string.modem_line_status_suggestions))
                        }
                    }

                    droppableAdviceSet.addAll(advicesList)
                }

                // add all droppable suggestions
                list.addAll(droppableAdviceSet.filterIsInstance<LineStatusAdapter.LineStatusItem.Advice>()
                    .sortedWith(IndexComparator(0)))

                // Line items come after all advice items, which keeps advice at the top of the
                // list.
                LineStatusModemViewModel.addLineItems(preselectedLine, afterAccess, accData, list)

                // A null IMEI or IMSI shows "". removePrefix leaves the value unchanged when the
                // prefix is absent.
                if (isFwa && !accData.isCloud) {
                    val sessioneResource = if (accData.mobileLineStatus.LteSession) R.drawable.ic_default_status_verified else R.drawable.ic_default_status_not_available
                    list.add(LineStatusAdapter.LineStatusItem.LabelValue(R.string.modem_line_backup_lte_label_sessione, "", sessioneResource))

                    val imei = accData.mobileLineStatus.imei?.let { LineStatusModemViewModel.formatValue(it.removePrefix("+CGSN: ")) } ?: ""
                    list.add(LineStatusAdapter.LineStatusItem.LabelValue(R.string.modem_line_backup_lte_label_imei, imei))

                    val simStatusResId = if (accData.mobileLineStatus.SimState) R.drawable.ic_default_status_verified else R.drawable.ic_default_status_not_available
                    list.add(LineStatusAdapter.LineStatusItem.LabelValue(R.string.modem_line_backup_lte_label_sim_status, "", simStatusResId))

                    val imsi = accData.mobileLineStatus.imsi?.let { LineStatusModemViewModel.formatValue(it.removePrefix("+CIMI: ")) } ?: ""
                    list.add(LineStatusAdapter.LineStatusItem.LabelValue(R.string.modem_line_backup_lte_label_imsi, imsi))
                }

                // The device is matched by MAC. With no match, the Wi-Fi section below is skipped.
                val info = accData.host.lanDevices.find {
                    value.deviceMacAddress.sameMac(it.macAddress)
                }

                // This section is independent of the FWA block, so a non-cloud FWA modem with
                // backup LTE shows both sets of rows.
                if (Modem.hasBackupLte(preselectedModemType) && !accData.isCloud) {
                    // Add Header
                    list.add(LineStatusAdapter.LineStatusItem.Header(R.string.modem_line_backup_lte_label_title))

                    // -- Begin Status --

                    val sessioneResource = if (accData.backupLte == TriState.TRUE) R.drawable.ic_default_status_verified else R.drawable.ic_default_status_not_available
                    list.add(LineStatusAdapter.LineStatusItem.LabelValue(R.string.modem_line_backup_lte_label_sessione, "", sessioneResource))

                    // IMEI
                    val imei = LineStatusModemViewModel.formatValue(accData.backupLteImei.removePrefix("+CGSN: "))
                    list.add(LineStatusAdapter.LineStatusItem.LabelValue(R.string.modem_line_backup_lte_label_imei, imei))

                    // SIM Status
                    if (accData.backupSimStatus == TriState.UNAVAILABLE) {
                        // An UNAVAILABLE SIM state is shown as a text row with no icon instead of
                        // a status icon.
                        val string = LineStatusModemViewModel.formatValue("")
                        list.add(LineStatusAdapter.LineStatusItem.LabelValue(R.string.modem_line_backup_lte_label_sim_status, string))
                    } else {
                        val simResource = if (accData.backupSimStatus == TriState.TRUE) R.drawable.ic_default_status_verified else R.drawable.ic_default_status_not_available
                        list.add(LineStatusAdapter.LineStatusItem.LabelValue(R.string.modem_line_backup_lte_label_sim_status, "", simResource))
                    }

                    // IMSI
                    val imsi = LineStatusModemViewModel.formatValue(accData.backupLteImsi.removePrefix("+CIMI: "))
                    list.add(LineStatusAdapter.LineStatusItem.LabelValue(R.string.modem_line_backup_lte_label_imsi, imsi))
                }

                if (!accData.isCloud && info != null) {
                    // Wi-Fi section
                    list.add(LineStatusAdapter.LineStatusItem.Header(R.string.modem_line_status_wifi_title))
                    list.add(LineStatusAdapter.LineStatusItem.LabelValue(
                        R.string.modem_line_status_connection_type, info.interfaceType))

                    list.add(LineStatusAdapter.LineStatusItem.LabelValue(
                        R.string.modem_line_status_connection_interface, info.interfaceLink))

                    LineStatusModemViewModel.addRateItem(
                        list, R.string.modem_line_status_downlink, info.lastDownlinkRate, "Mbps", 1)
                    LineStatusModemViewModel.addRateItem(
                        list, R.string.modem_line_status_uplink, info.lastUplinkRate, "Mbps", 1)
                    // A zero from the LAN host means no reading, so the phone's own reading is
                    // used instead. If that is also zero, the row is omitted. A value of -55
                    // prints as "-55 dBm".
                    val strength = if (info.signalStrength != 0) {
                        info.signalStrength
                    } else {
                        wifiInfo.signalStrength()
                    }
                    if (strength != 0) {
                        list.add(
                            LineStatusAdapter.LineStatusItem.LabelValue(
                                R.string.modem_line_status_signal_strength,
                                String.format(Locale.getDefault(), "%d dBm", strength), SignalIcons.iconFor(strength))
                        )
                    }
                }

                // The speed section needs both download and upload. An upload of 0 or less hides
                // only the upload row.
                if (speedMeasurement?.download != null) {
                    val upload = speedMeasurement.upload
                    if (upload != null) {
                        list.add(LineStatusAdapter.LineStatusItem.Header(R.string.modem_line_status_speed_title))
                        // String.format without a locale uses the default one, so 12.345 prints as
                        // "12.35 Mbps" or "12,35 Mbps".
                        list.add(LineStatusAdapter.LineStatusItem.LabelValue(
                            R.string.modem_line_status_speed_down,
                            String.format("%.2f Mbps", speedMeasurement.download)
                        ))
                        if (upload > .0F) {
                            list.add(LineStatusAdapter.LineStatusItem.LabelValue(
                                R.string.modem_line_status_speed_up,
                                String.format("%.2f Mbps", upload)
                            ))
                        }
                    }
                }

                // LineSpeedTestCard logic
                val lineSpeedtestData = !atLeastOneLinkUp
                val speedDown = speedMeasurement?.download
                val speedTestCardEnabled = atLeastOneLinkUp && !accData.isCloud && !isConnectionInternetUp
                val displayDispositivi: Int
                val bgColorID: Int

                // Non-cloud modems always get the device image with no background colour. Cloud
                // modems choose the image by whether any LAN device is active.
                if (!accData.isCloud) {
                    displayDispositivi = if (value.isTablet) {
                        R.drawable.tst_mio_disp_tab
                    } else {
                        R.drawable.tst_mio_disp
                    }
                    bgColorID = 0
                } else if (activeDevicesCount > 0) {
                    displayDispositivi = R.drawable.tst_disp_ok
                    bgColorID = R.color.line_status_speed_foreground
                } else {
                    displayDispositivi = R.drawable.tst_disp_ko
                    bgColorID = R.color.line_status_speedtest_background
                }

                val downloadRate = preselectedLine?.downSpeed ?: 0

                // Priority is FWA, then tariff profile, then the overwrite flag, then the
                // preselected line type. With the flag on, an ADSL line at downSpeed 100 becomes
                // FTTC, any line at 300 or more becomes FTTH, and 20 keeps its type.
                val simplifiedLineType =
                    if (accData.isFwa) {
                        Line.Type.FWA
                    } else if ((accData.profiloTariffario?.isEmpty() == false)) {
                        Utils.lineTypeFromProfile(accData.profiloTariffario)
                    } else if ((ModemStateStore.configState.get().loginConsistenze.overwriteLinetype.enabled.equals("true"))) {
                        if (downloadRate in 21..200 && (preselectedLine?.type == Line.Type.ADSL)) {
                            Line.Type.FTTC
                        } else if (downloadRate >= 300) {
                            Line.Type.FTTH
                        } else {
                            preselectedLine?.type ?: Line.Type.None
                        }
                    } else {
                        preselectedLine?.type ?: Line.Type.None
                    }

                val isPluralFtth = preselectedLine?.isFtth ?: false
                // For FTTH the line's downSpeed is scaled by 1000 (1000 becomes 1000000). Other
                // lines use the modem's max download as is.
                val maxDownloadSpeed =
                    if (isPluralFtth) {
                        (1000 * downloadRate)
                    } else {
                        accData.velocitaMaxDownload
                    }

                // 1000, 2500 and 10000 get G labels, and "2,5G" keeps its comma. A value of 0
                // gives "", which still leaves advertisedText as a single space.
                val advertisedSpeed: String =
                    if (listOf(7, 20, 30, 50, 100, 200, 300).contains(downloadRate)) {
                        "${downloadRate}M"
                    } else {
                        when (downloadRate) {
                            1000 -> "1G"
                            2500 -> "2,5G"
                            10000 -> "10G"
                            0 -> ""
                            else -> "${downloadRate}M"
                        }
                    }
                val advertisedText = " $advertisedSpeed"

                // Zero or negative yields "". FTTH 1000000 gives "1000M", and a non-FTTH 20480
                // gives "20.5M" with the default locale's separator.
                val maxDownAdvertisedText = maxDownloadSpeed.takeIf { it > 0 }?.let {
                    val dwnSpeed = it.toFloat() / 1000f
                    val value = if (isPluralFtth) (dwnSpeed.toInt().toString()) else String.format("%.1f", dwnSpeed)
                    "${value}M"
                } ?: ""

                val connectedHost = accData.hostsInfo.find() {
                    it.macAddress.sameMac(wifiInfo.macAddress())
                }

                // Cloud modems get no Wi-Fi link and report the active device count instead.
                val wifiLink: WifiLinkProvider? = if (accData.isCloud) null else WifiLinkProvider(
                    2, connectedHost?.interfaceLink, wifiInfo)

                // get connected device
                val connectedDevice = if (accData.isCloud) activeDevicesCount else null

                val lineTypeName = when (simplifiedLineType) {
                    Line.Type.ADSL_RTG, Line.Type.ADSL -> "ADSL"
                    Line.Type.FTTC -> "FTTC"
                    Line.Type.FTTH -> "FTTH"
                    Line.Type.FWA -> "FWA"
                    else -> ""
                }

                // The measured download is passed scaled by 1000 (12.5 becomes 12500), or -1 when
                // there is no measurement.
                val schema = LineStatusModemViewModel.Schema(
                    bgColorID,
                    displayDispositivi,
                    connectedDevice,
                    wifiLink,
                    lineTypeName,
                    advertisedText,
                    maxDownAdvertisedText,
                    lineSpeedtestData,
                    speedTestCardEnabled,
                    maxDownloadSpeed,
                    (if (speedDown != null) (speedDown * 1000).toInt() else -1),
                    LineTestAvailability.evaluate(preselectedLine, accData),
                    isOutdoorFwa,
                    isONT
                )

                return LineStatusModemViewModel.LineStatusState(headerModel, schema, list, afterAccess)
            }
            16 -> {
                val value = target as WifiBackupViewModel
                val pair = p1 as IndexedValue<*>
                val saved = pair.value as WifiBackupList.WifiBackup
                val configs = value.wifiConfigs
                // Missing band configs go through orEmpty, so all six bands are always compared.
                return saved.isEquivalentToCurrentConfig(
                    WifiBackupViewModel.orEmpty(configs[WiFiChannel.WifiType.Main24]),
                    WifiBackupViewModel.orEmpty(configs[WiFiChannel.WifiType.Main5]),
                    WifiBackupViewModel.orEmpty(configs[WiFiChannel.WifiType.Guest24]),
                    WifiBackupViewModel.orEmpty(configs[WiFiChannel.WifiType.Guest5]),
                    WifiBackupViewModel.orEmpty(configs[WiFiChannel.WifiType.Main6]),
                    WifiBackupViewModel.orEmpty(configs[WiFiChannel.WifiType.Guest6])
                )
            }
            17 -> {
                val value = target as WifiNetworkDetailViewModel
                val result = p1 as Either<*, *>
                value.hideLoading()
                when (result) {
                    is Either.Success<*> -> {
                        ComponentFactory.trackError(TrackEvents.WifiOptimize.success)
                        // The modem data is refreshed before the success popup is shown.
                        TimModemApplication.instance.modemManager().refresh()
                        value.showPopup(
                            SuccessPopupFactory.makeSuccessPopup(
                                R.string.modem_wifi_optimize_title,
                                R.string.modem_wifi_detail_command_request_ok
                            ),
                            false
                        )
                    }
                    is Either.Failure<*> -> {
                        val error = result.value as Throwable
                        ComponentFactory.trackError(TrackEvents.WifiOptimize.failure)
                        value.handleError(error)
                    }
                }
                return Unit
            }
            18 -> {
                val value = target as QrcodeScanResultViewModel
                val activityResult = p1 as androidx.activity.result.ActivityResult
                val it = activityResult
                // Acts only when c is -1, the value of Activity.RESULT_OK. A null intent passes
                // null on.
                if (it.resultCode == -1) {
                    val intent = activityResult.data
                    value.onQrCodeScanned(intent?.getStringExtra("QRCODE"))
                }
                return Unit
            }
            19 -> {
                val value = target as ChatbotFileChooser.Callback
                val activityResult = p1 as androidx.activity.result.ActivityResult
                // Forwarded for every c value, unlike the QR branch, which acts only on -1.
                value.chooser.onResult.invoke(activityResult.resultCode, activityResult.data)
                return Unit
            }
            21 -> {
                val value = target as ChangeOperationViewModel
                val state = p1 as ChangeOperationViewModel.State
                value.state = state
                return Unit
            }
            22 -> {
                (p1 as s1.y_2).A0 = true
                throw NullPointerException()
            }
            23 -> {
                val value = target as HomeFragmentViewModel
                val context = p1 as Context
                ComponentFactory.trackError(TrackEvents.Home.devices)
                val homeInfo = value.homeInfo
                // If the devices list is already loaded, the traffic screen opens directly;
                // otherwise the devices are fetched first.
                if (homeInfo.traffic.devicesList != null) {
                    HomeFragmentViewModel.openFragment(context, DevicesTrafficFragment::class.java.name, null)
                } else {
                    val repository = value.modemRepository
                    val cli = value.homeInfo.line.cli
                    val request = ModemRepository.getDevices(repository, cli)
                    val mapper = androidx.camera.core.impl.FunctionInterfaceAdapter(ActionLambda(19), 28)
                    val mapped = io.reactivex.internal.operators.single.SingleMap(request, mapper)
                    val onSuccess = ViewModelCallback(value, 1)
                    val successConsumer = androidx.constraintlayout.compose.RxForwardingCallbacks(onSuccess, 24)
                    val withSuccess = io.reactivex.internal.operators.single.d_2(mapped, successConsumer)
                    val afterEnd = androidx.activity.compose.SavedResponseAndMenuLambdas(6, value, context)
                    val errorConsumer = CallbackAdapter(afterEnd, 19)

                    value.addDisposable(
                        RxExtensionsKt.applySchedulers(
                            io.reactivex.internal.operators.single.i(withSuccess, errorConsumer)
                        ).e()
                    )
                }
                return Unit
            }
            // Kinds 8 and 12 and the else kind (the logout, constructed as kind 24 in
            // LambdaDispatcher2UncalledKinds) of LogoutAndCoverageCallbacks, moved here unchanged later; kind 12 was made by
            // LogoutAndCoverageCallbacks's constructor (viewModel: ModemSectionViewModel, response: AGSaveResponse):
            // this(response, 12), called only in MultiFunction1UncalledKinds.
            8 -> {
                val value = target as DailyEventStore
                val preferences = p1 as MutablePreferences
                val countKey = DailyEventStore.COUNT_KEY
                var count = 0L
                // Only set-valued entries are touched. A set containing today's key is reduced to
                // just that key and counted; any other set is removed.
                for (entry in preferences.asMap().entries) {
                    if (entry.value is Set<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val key = entry.key as androidx.datastore.preferences.core.Preferences.Key<Set<String>>
                        val entries = entry.value as Set<*>
                        val today = value.dayKey(System.currentTimeMillis())
                        if (entries.contains(today)) {
                            // keep only today's entry
                            preferences.set(key, setOf(today))
                            count += 1L
                            continue
                        }
                        preferences.remove(key)
                    }
                }
                // The count key holds the number of surviving sets and is removed rather than
                // stored as 0.
                if (count == 0L) {
                    preferences.remove(countKey)
                } else {
                    preferences.set(countKey, count)
                }
                return null
            }
            12 -> {
                val value = target as AGSaveResponse
                val result = p1 as Either<*, *>?
                val it = result!!
                // A null result throws on the !! above. Right is ignored and only Left is tracked.
                when (it) {
                    is Either.Success<*> -> {}
                    is Either.Failure<*> -> {
                        val error = it.value as Throwable
                        ModemSectionViewModel.trackError(error, value.mobileLineStatus.oduData, Const.ErrorInfo.Service.DEVICE_STATUS)
                    }
                }
                return Unit
            }
        else -> null
    }
}
