@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
package androidx.camera.compose

import android.content.Context
import android.util.Log
import android.view.Surface
import android.webkit.WebView
import androidx.compose.foundation.gestures.ScrollableContainerNode
import androidx.compose.foundation.layout.y0_2
import androidx.compose.foundation.lazy.layout.NestedPrefetchScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureResult
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.datastore.core.CorruptionException
import app.dispatch2.ModemStateStore as AppState
import com.google.firebase.sessions.c0_2
import com.google.firebase.sessions.d0_2
import app.helpers.DataUtils
import app.helpers.ModemHelpers
import app.helpers.ModemHostUtilsKt
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.extensions.InterfaceType
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.apigw.response.GetLinkResponse
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.sameMac
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.Devices
import it.ixdevex.centoottantasette.ui.modem.section.FwaLoadingState
import it.ixdevex.centoottantasette.ui.modem.section.OduModemViewModel as ModemSectionViewModel
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailsViewModel
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage.CoverageCombiner
import it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage.WifiCoverageViewModel
import it.ixdevex.centoottantasette.ui.more.home.MoreFragmentViewModel as MoreViewModel
import it.ixdevex.centoottantasette.ui.webview.ui.DownloadStartListener as ChatbotDownloadListener
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.DetailsCardState
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.LineCardState
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.SpeedCardState
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardResultColors
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel
import it.ixdevex.centoottantasette.utils.Result2
import kotlin.Pair
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlin.text.Regex
import lineinfo.LineAccessInfo
import logging.AppLogger
import mappers.IndexedMapper
import modifiers.SwitchStateNode
import functional.Either as CallResult
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import preconditions.Preconditions
import reactive.EventStream

// Kinds of a_2 that nothing in the tree constructs, moved here unchanged from SwitchLambda.kt.
object a_2UncalledKinds {
    fun kinds(kind: Int, e: Any?, p1: Any?): Any? {
        return when (kind) {
            0 -> {
                return e_2(e as m_2)
            }
            1 -> {
                val scope = e as androidx.camera.viewfinder.compose.internal.ViewfinderEmbeddedExternalSurfaceHolder
                val surface = p1 as Surface
                // The surface handed in is released before scope.a.
                surface.release()
                scope.surfaceTexture.release()
                return Unit
            }
            2 -> {
                val isRemoved = e as Ref.BooleanRef
                // The flag only ever goes from false to true. Once a visited node has B0 set,
                // every later call returns false.
                if (!isRemoved.element) {
                    isRemoved.element = (p1 as ScrollableContainerNode).enabled
                }
                return !isRemoved.element
            }
            3 -> {
                val modifier = e as y0_2
                val delegate = p1 as y0_2
                // d2() runs only when the value actually changes, so repeated traversals don't
                // trigger it again.
                if (delegate.A0 != modifier.B0) {
                    delegate.A0 = modifier.B0
                    delegate.d2()
                }
                // Each node is updated, but its subtree is not walked into.
                return TraversableNode.Companion.TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
            }
            4 -> {
                val state = e as LazyStaggeredGridState
                val delta = p1 as Float
                // The delta is negated on the way in and the result on the way out. Negative f
                // means scrolling forward, positive f means scrolling backward.
                var f = -delta
                
                val forward = f < 0f
                val backward = f > 0f
                // If the list can't move in the requested direction, nothing is consumed and 0 is
                // returned.
                val noScroll = if (forward && !state.canScrollForward) {
                    true
                } else {
                    backward && !state.canScrollBackward
                }
                
                if (!noScroll) {
                    // A pending offset above half a pixel must never be left over from the
                    // previous call. The tail of this branch resets it to keep that true.
                    val forward = Math.abs(state.scrollToBeConsumed) <= 0.5f
                    if (!forward) {
                        Preconditions.illegalState("entered drag with non-zero pending scroll")
                    }
                    state.scrollToBeConsumed += f
                    // Sub-pixel deltas only accumulate in state.o. A remeasure is tried only once
                    // they add up to more than half a pixel. Example: a pending 0.3 plus f = 0.4
                    // gives 0.7, which rounds to a 1 px scrollDelta.
                    if (Math.abs(state.scrollToBeConsumed) > 0.5f) {
                        val itemsScrollOffset = state.scrollToBeConsumed
                        val scrollDelta = itemsScrollOffset.roundToInt()
                        val measured = (state.layoutInfoState.value as LazyStaggeredGridMeasureResult).copyWithScrollDeltaWithoutRemeasure(scrollDelta, !state.hasLookaheadOccurred)
                        var result: LazyStaggeredGridMeasureResult? = measured
                        if (result != null) {
                            val laneInfo = state.approachLayoutInfo
                            // When state.b is set, it must also accept the shift. If it returns
                            // null, the quick result is thrown away and the fallback below runs.
                            if (laneInfo != null) {
                                val j = laneInfo.copyWithScrollDeltaWithoutRemeasure(scrollDelta, true)
                                if (j != null) {
                                    state.approachLayoutInfo = j
                                } else {
                                    result = null
                                }
                            }
                        }
                        if (result != null) {
                            state.applyMeasureResult(result, state.hasLookaheadOccurred, true)
                            state.placementScopeInvalidator.invalidateScope()
                            state.notifyPrefetch(itemsScrollOffset - state.scrollToBeConsumed, result)
                        } else {
                            // Fallback: h's l() is called when h exists. The offset is then
                            // reported against the measure result already held in state.d.
                            val r = state.remeasurement
                            if (r != null) {
                                r.forceRemeasure()
                            }
                            state.notifyPrefetch(itemsScrollOffset - state.scrollToBeConsumed, state.layoutInfoState.value as LazyStaggeredGridMeasureResult)
                        }
                    }
                    // Whatever offset is still above half a pixel after applying is treated as not
                    // consumed. Example: f = 10 with 3 left in o returns -7, and o goes back to 0.
                    val backward = Math.abs(state.scrollToBeConsumed) <= 0.5f
                    if (!backward) {
                        f -= state.scrollToBeConsumed
                        state.scrollToBeConsumed = 0f
                    }
                } else {
                    // No movement is possible, so the whole delta is reported back as unconsumed.
                    f = 0.0f
                }
                return -f
            }
            5 -> {
                val state = e as PagerState
                val pageScope = p1 as NestedPrefetchScope
                val snapshotObserver = Snapshot.currentThreadSnapshot
                val observer = snapshotObserver?.readObserver
                val changeCount = Snapshot.makeCurrentNonObservable(snapshotObserver)
                try {
                    pageScope.schedulePrecomposition(state.firstVisiblePage)
                } finally {
                    // The values taken from h_2.a_2 before the call are handed back in finally, so
                    // they are restored even if a() throws.
                    Snapshot.restoreNonObservable(snapshotObserver, changeCount, observer)
                }
                return Unit
            }
            6 -> {
                val state = e as MutableState<Any?>
                val values = p1 as SwitchStateNode.Values
                // Picks on or off from the current isOn flag.
                state.value = if (values.isOn) values.on else values.off
                return Unit
            }
            7 -> {
                val holder = e as androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
                // If h is null, this does nothing.
                holder.actionMode?.invalidateContentRect()
                return Unit
            }
            8 -> {
                val progressBar = e as () -> Float
                val progress = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                // A progress of zero or below adds no range info. The range given is always 0..1.
                if (progressBar.invoke() > 0.0f) {
                    progress.set(
                        SemanticsProperties.ProgressBarRangeInfo,
                        androidx.compose.ui.semantics.ProgressBarRangeInfo(progressBar.invoke(), 0f..1f)
                    )
                }
                return Unit
            }
            9 -> {
                val inputEventListener = e as androidx.compose.ui.text.input.EditCommand
                val listener = p1 as androidx.compose.ui.text.input.EditCommand
                // An identity match with the captured command gets a " > " marker. Every other
                // line is indented with three spaces so the entries line up.
                val sb = androidx.camera.core.impl.ConcatAndInsetsHelpers.newBuilder(if (inputEventListener === listener) " > " else "   ")
                val str = when (listener) {
                    is androidx.compose.ui.text.input.CommitTextCommand -> {
                        "CommitTextCommand(" + "text.length=" + listener.annotatedString.text.length + ", newCursorPosition=" + listener.newCursorPosition + ")"
                    }
                    is androidx.compose.ui.text.input.SetComposingTextCommand -> {
                        "SetComposingTextCommand(" + "text.length=" + listener.annotatedString.text.length + ", newCursorPosition=" + listener.newCursorPosition + ")"
                    }
                    is androidx.compose.ui.text.input.SetComposingRegionCommand -> {
                        listener.toString()
                    }
                    is androidx.compose.ui.text.input.DeleteSurroundingTextCommand -> {
                        listener.toString()
                    }
                    is androidx.compose.ui.text.input.DeleteSurroundingTextInCodePointsCommand -> {
                        listener.toString()
                    }
                    is androidx.compose.ui.text.input.SetSelectionCommand -> {
                        listener.toString()
                    }
                    is androidx.compose.ui.text.input.FinishComposingTextCommand -> {
                        "FinishComposingTextCommand()"
                    }
                    is androidx.compose.ui.text.input.BackspaceCommand -> {
                        "BackspaceCommand()"
                    }
                    is androidx.compose.ui.text.input.MoveCursorCommand -> {
                        "MoveCursorCommand(" + "amount=" + listener.amount + ")"
                    }
                    is androidx.compose.ui.text.input.DeleteAllCommand -> {
                        "DeleteAllCommand()"
                    }
                    else -> {
                        // Anonymous command classes have no simple name and get a fixed
                        // placeholder instead.
                        val kClass: Any? = (listener as Any).javaClass.kotlin.simpleName
                        val className: String? = kClass as? String
                        if (className != null) {
                            "Unknown EditCommand: ".plus(className)
                        } else {
                            "Unknown EditCommand: {anonymous EditCommand}"
                        }
                    }
                }
                return sb.append(str).toString()
            }
            10 -> {
                val viewModel = e as TestVeloxViewModel
                val pair = p1 as Pair<*, *>
                // pair.first must be ModemState.Success, otherwise the cast throws.
                val agSaveResponse = pair.first as ModemState.Success
                val modemLine = pair.second as ModemLine
                viewModel.saveResponse = agSaveResponse.response
                viewModel.line = modemLine.userLine
                return Unit
            }
            11 -> {
                val handler = e as d0_2
                val corruptionErr = p1 as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", corruptionErr)
                // The corrupted data is replaced with a new value built from handler.a.a(null),
                // rather than rethrowing. The exception is only logged.
                return c0_2(handler.a.a(null), null, null)
            }
            12 -> {
                val viewModel = e as ModemSectionViewModel
                viewModel.fwaLoadingState.value = FwaLoadingState.LOADING_FWA_ANTENNA
                return Unit
            }
            13 -> {
                val viewModel = e as DeviceDetailsViewModel
                val pair = p1 as Pair<*, *>
                val state = pair.first as ModemState.Success
                val modemLine = pair.second as ModemLine
                val agSaveResponse = state.response
                val accessType = state.accessType
                val deviceList = agSaveResponse.host.lanDevices
                val mac = viewModel.macAddress
                // The device is matched by MAC through sameMac, not by plain string equality.
                val foundDevice = deviceList.find { device ->
                    mac.sameMac(device.getMACAddress())
                }
                // If no LAN device matches, an empty AGHostInfo is used so the UI state can still
                // be built.
                val agHostInfo = foundDevice ?: AGHostInfo()
                viewModel.agSaveResponse = agSaveResponse
                viewModel.hostInfo = agHostInfo
                
                // True when the model name is not in the list. A null model (via !!) or any other
                // exception gives false.
                val isCpm2 = try {
                    val gatewaysW = listOf("FRITZ!Box 5590 Fiber", "FRITZ!Box 6890 LTE", "FRITZ!Box 7590", "HH132", "MF258A", "MF297D", "MF296D", "MF286D", "B818-263", "RTL6100VW-D346", "CP1200-IDU", "AGWIFIN", "AG2007L", "Alice Gate VOIP 2 plus Wi-Fi", "AG2007", "AG2007_USB", "Alice Gate 2 Plus Wi-Fi", "Alice Gate 2 Plus", "ALICE basic by THOMSON Alice", "AGCOMBO", "KENACOMBO")
                    val modem = viewModel.agSaveResponse
                    val res = gatewaysW.indexOf(modem!!.getModelName())
                    Result2.Success(res == -1)
                } catch (e: Exception) {
                    Result2.Failure(e)
                }.getOrDefault(false)
                
                val repeaterDeviceList = agSaveResponse.repeaterDevice
                // The host MAC is uppercased before comparing. Repeater MACs must be stored in
                // uppercase to match.
                val repeaterDevice = repeaterDeviceList.find { l ->
                    listOf(l.macEthernet, l.macToModem5, l.macToModem24).contains(agHostInfo.getMACAddress().uppercase())
                }
                // Empty when no repeater matches.
                val devId = repeaterDevice?.id ?: ""
                val cli = modemLine.cliForUi
                val formattedDate = DataUtils.formatDate(agSaveResponse.dev.getLastAccessed())
                // A null accessType throws here.
                val resId = when (accessType!!) {
                    AccessType.Local -> R.drawable.ic_accesso_diretto
                    AccessType.Remote -> R.drawable.ic_accesso_remoto
                    AccessType.Saved -> R.drawable.ic_accesso_dati
                }
                val lineHeader = LineAccessInfo(cli, resId, formattedDate)
                val m = viewModel.customIcon
                val dev = agSaveResponse.isCloud()
                val ethernetInfos = agSaveResponse.ethernetInfos
                val w = viewModel.availableActions
                val operatingStandard = agHostInfo.getOperatingStandard()
                // Both UNKNOWN and a null standard give no label.
                val operatingStandardRes = if (operatingStandard != null) {
                    when (operatingStandard) {
                        AGHostInfo.OperatingStandard.WIFI_1 -> "Wi-Fi 1 (11b)"
                        AGHostInfo.OperatingStandard.WIFI_2 -> "Wi-Fi 2 (11a)"
                        AGHostInfo.OperatingStandard.WIFI_3 -> "Wi-Fi 3 (11g)"
                        AGHostInfo.OperatingStandard.WIFI_4 -> "Wi-Fi 4 (11n)"
                        AGHostInfo.OperatingStandard.WIFI_5 -> "Wi-Fi 5 (11ac)"
                        AGHostInfo.OperatingStandard.WIFI_6 -> "Wi-Fi 6 (11ax)"
                        AGHostInfo.OperatingStandard.WIFI_7 -> "Wi-Fi 7 (11be)"
                        AGHostInfo.OperatingStandard.UNKNOWN -> null
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else null
                
                val online: Boolean
                val idRes: Int
                val drawRes: Int
                if (agHostInfo.isActive()) {
                    idRes = R.string.modem_devices_connected_on
                    drawRes = R.drawable.ic_default_status_verified
                    online = false
                } else {
                    val b1 = !dev && ModemHostUtilsKt.interfaceTypeOf(agHostInfo) == InterfaceType.Ethernet
                    val b2 = dev && (AppState.lineState.get() as ModemLine).userLine != null && ModemHostUtilsKt.interfaceTypeOf(agHostInfo) === InterfaceType.Ethernet
                    idRes = R.string.modem_devices_connected_off
                    drawRes = R.drawable.ic_default_status_not_available
                    online = b2 || b1
                }
                
                // The view model's custom values win over what the modem reports, and missing
                // values become "".
                val deviceName = viewModel.customName ?: agHostInfo.getDeviceName() ?: ""
                val deviceType = viewModel.customType ?: agHostInfo.getDeviceType() ?: ""
                val ubicazione = viewModel.customUbicazione ?: agHostInfo.getUbicazione() ?: ""
                val interfaceType = viewModel.customInterfaceType ?: agHostInfo.getInterfaceType() ?: ""
                
                // An active device with no parent shows its own mesh device, or "M" when that is
                // empty. Inactive devices show "".
                val meshConnectedDevice = if (agHostInfo.isActive()) {
                    if (agHostInfo.getParentMeshConnectedDevice().length == 0) {
                        agHostInfo.getMeshConnectedDevice().ifEmpty { "M" }
                    } else {
                        agHostInfo.getParentMeshConnectedDevice()
                    }
                } else ""
                
                val traffic = agHostInfo.getTraffic()
                // The traffic block, including the extra actions below, is built only when the
                // traffic text is non-empty.
                val trafficInfoObj = if (traffic.length > 0) {
                    val scoreFormatted = try {
                        // Formatted to one decimal. A comma from the locale is swapped for a dot.
                        // If the score can't be read, "1.0" is used below.
                        val formatted = String.format("%.1f", agHostInfo.getScore().toFloat()).replace(",", ".")
                        Result.success(formatted)
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    val timestamp = agHostInfo.getTrafficTimestamp()
                    val formattedTraffic = DataUtils.formatTimestamp(timestamp.toLong())
                    val trafficValue = agHostInfo.getTraffic()
                    // Traffic is read as Mbyte and must parse as an Int. Example: "2500" becomes
                    // "2.5 Gbyte", and "2500000" becomes "2.5 Tbyte".
                    val text = if (trafficValue.toInt() > 1000000) {
                        String.format("%.1f", trafficValue.toDouble() / 1000000).plus(" Tbyte")
                    } else {
                        if (trafficValue.toInt() > 1000) {
                            String.format("%.1f", trafficValue.toDouble() / 1000).plus(" Gbyte")
                        } else {
                            trafficValue.plus(" Mbyte")
                        }
                    }
                    val upTime = agHostInfo.getUpTime()
                    val deviceClass = agHostInfo.getDeviceClass()
                    val isFixed = agHostInfo.getIsFixed()
                    val canBeWired = agHostInfo.getCanBeWired()
                    val repeated = agHostInfo.getRepeated()
                    val tempStr = scoreFormatted.getOrNull() ?: "1.0"
                    val trafficInfo = DeviceDetailsViewModel.TrafficInfo(formattedTraffic, text, upTime, deviceClass, isFixed, canBeWired, repeated, tempStr)
                    
                    if (agHostInfo.getDeviceClass().length > 0) {
                        // Any "*" is removed from the device class before the lookup. The
                        // comma-separated actions are appended to viewModel.availableActions, the
                        // same list passed into UiDevice.
                        val stringsList = viewModel.actionsByDeviceClass[agHostInfo.getDeviceClass().replace("*", "")]
                        if (stringsList != null) {
                            val splitStrings = stringsList.split(",")
                            w.addAll(splitStrings)
                        }
                    }
                    trafficInfo
                } else null
                
                val deviceTypeKey = Devices.typeKey(deviceType)
                val iconRes = ModemHostUtilsKt.deviceIcons(deviceTypeKey, agHostInfo.getMACAddress(), m)
                val foreverScheduleIcon = ((iconRes.first) as Int).toInt()
                val cliTimerTick = ((iconRes.second) as Int).toInt()
                
                val laneInfo: String = ModemHelpers.connectionLabel(agHostInfo, ethernetInfos)
                // With MLO active, "5GHz" becomes "5GHz MLO". The trailing space added by the
                // replacement is trimmed.
                val interfaceLink = if (agHostInfo.getMloActive()) {
                    agHostInfo.getInterfaceLink().replace("GHz", "GHz MLO ").trim()
                } else {
                    // A null interface link throws here when MLO is off.
                    agHostInfo.getInterfaceLink()!!
                }
                
                return DeviceDetailsViewModel.UiState(
                    lineHeader,
                    DeviceDetailsViewModel.UiDevice(
                        foreverScheduleIcon,
                        cliTimerTick,
                        deviceName,
                        drawRes,
                        idRes,
                        agHostInfo.getHostName() ?: "",
                        deviceType,
                        ubicazione,
                        agHostInfo.getIPAddress() ?: "",
                        interfaceType,
                        interfaceLink,
                        agHostInfo.getLastDownlinkRate(),
                        agHostInfo.getLastUplinkRate(),
                        agHostInfo.getSignalStrength(),
                        agHostInfo.getManufacturer()?.trim() ?: "",
                        agHostInfo.getMACAddress(),
                        DataUtils.formatDate(agHostInfo.getFirstAccessed()),
                        DataUtils.formatDate(agHostInfo.getLastAccessed()),
                        online,
                        meshConnectedDevice,
                        laneInfo,
                        operatingStandardRes,
                        isCpm2,
                        devId,
                        agHostInfo.getAddressSource() ?: "Non disponibile",
                        if ((agHostInfo.getModelloDevice() ?: "").startsWith("HIKVISION", false)) {
                            // True only when the model starts with that exact-case prefix and also
                            // contains the pattern.
                            Regex("CS-CV206-C0-(.*)-TIM").containsMatchIn(agHostInfo.getModelloDevice() ?: "")
                        } else false,
                        trafficInfoObj,
                        w,
                        dev,
                        agHostInfo.isActive()
                    )
                )
            }
            14 -> {
                val interactor = e as ImproveViewModel
                val deviceList = p1 as List<AGHostInfo>
                val deviceInfoList = ImproveViewModel.Event.DevicesLoaded(deviceList)
                // The list is sent on as an event. Nothing is filtered here.
                interactor.events.onNext(deviceInfoList)
                return Unit
            }
            15 -> {
                val info = e as WifiCoverageViewModel
                val resultPair = p1 as ModemState.Success
                val saveResp = resultPair.component1()
                val accessType = resultPair.component2()
                // A null CLI is observed as "".
                val sensorList = info.modemRepository.observeModem(saveResp.getCLI() ?: "")
                val e = EventStream.combineLatest(
                    sensorList,
                    info.coverageUpdates,
                    AppState.lineState.observe(),
                    AppState.modemEvents.observe(),
                    info.refreshRequests,
                    info.filterChanges,
                    CoverageCombiner(info, saveResp, accessType)
                )
                // The combined stream is returned mapped. Nothing is subscribed here.
                return e.map(androidx.compose.ui.graphics.colorspace.RxMapperConsumerAdapter(IndexedMapper(10), 13))
            }
            17 -> {
                val ref = e as Ref.ObjectRef<AGSaveResponse?>
                val resultPair = p1 as ModemState.Success
                ref.element = resultPair.response
                // The response is stored in ref as a side effect, and only the CLI is returned.
                return resultPair.response.getCLI()
            }
            18 -> {
                val viewModel = e as MoreViewModel
                val superResult = p1 as CallResult<*, GetLinkResponse>
                return when (superResult) {
                    is CallResult.Success -> {
                        val data = superResult.value as GetLinkResponse
                        val openLink = Action.OpenLink(R.string.webview_title_we_tim, data.link)
                        viewModel.events.onNext(MoreViewModel.Event.PerformAction(openLink))
                        Unit
                    }
                    is CallResult.Failure -> {
                        val error = superResult.value as Throwable
                        val popup = ErrorPopupFactory.makeErrorPopup(error, viewModel.config.errorMessages)
                        viewModel.showErrorPopup(popup, false)
                        Unit
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            19 -> {
                val url = e as Context
                val webView2 = p1 as WebView
                // The cache, including files on disk, is cleared before the settings are applied.
                webView2.clearCache(true)
                val settings = webView2.getSettings()
                settings.setJavaScriptEnabled(true)
                settings.setDomStorageEnabled(true)
                settings.setAllowFileAccess(true)
                settings.setAllowContentAccess(true)
                settings.setCacheMode(2)
                webView2.setDownloadListener(ChatbotDownloadListener(url))
                return Unit
            }
            20 -> {
                val viewModel = e as TestWizardViewModel
                val resultPair = p1 as ModemState.Success
                AppLogger.DEFAULT.log(resultPair.response.toString())
                val v = viewModel.isModemReady
                val shouldCheckNewAgSave = viewModel.selectedLine
                val modemLine = viewModel.modemLine
                // The modem is flagged ready before the fields below are filled from the response.
                v.k(true)
                viewModel.agSaveResponse = resultPair.response
                viewModel.accessType = resultPair.accessType
                // Local access counts only when the modem's CLI equals the selected line's CLI.
                viewModel.isLocalAccess = viewModel.accessType == AccessType.Local && modemLine.cli == resultPair.response.getCLI()
                // The line also counts as verified whenever the user has at least one line,
                // whatever the access type.
                viewModel.isLineVerified = (viewModel.accessType == AccessType.Local && modemLine.cli == resultPair.response.getCLI() && modemLine.cli != "") || !(AppState.userState.get() as User).lines().isEmpty()
                
                val tariff = TestWizardViewModel.lineTypeFromProfile(resultPair.response.getProfiloTariffario())
                // The tariff profile's type comes first. The selected line's type is used only
                // when the profile gives none.
                val text = tariff ?: shouldCheckNewAgSave?.type
                val speed = if (shouldCheckNewAgSave != null) {
                    TestWizardViewModel.formatDownSpeed(shouldCheckNewAgSave.downSpeed)
                } else {
                    null
                }
                viewModel.lineDescription = "${text ?: ""} ${speed ?: ""}"
                
                val cliObj = viewModel.lineCard
                val label = modemLine.cliForUi
                val line = "Linea ".plus(label)
                val testo = viewModel.lineDescription
                val agSaveResponse = viewModel.agSaveResponse
                val tariffProfile = agSaveResponse.getProfiloTariffario()
                val firstTextResult = viewModel.profileValue(tariffProfile)
                val profiloTariffario = resultPair.response.getProfiloTariffario()
                val secondTextResult = viewModel.profileLabel(profiloTariffario)
                // Every color on these cards starts as NONE.
                val isLocalAccess = TestWizardResultColors.NONE
                val visible = isLocalAccess.color
                val listOfLeases = viewModel.isLineVerified
                cliObj.k(LineCardState(line, testo, firstTextResult, secondTextResult, null, null, visible, null, null, listOfLeases))
                
                val network4 = viewModel.speedCard
                val macAddress = ModemHostUtilsKt.toDisplayString(viewModel.lineSource.current())
                val mediumSpeedTextResult = viewModel.speedInfo()
                val speedStatusText = SpeedStatus.text(viewModel.speedResult)
                val speedStatusDrawable = SpeedStatus.icon(viewModel.speedResult)
                val statusIcon = viewModel.speedResultText(viewModel.speedResult)
                val speedTextColor = isLocalAccess.color
                // evaluateResult is called twice with the same arguments, once for the color and
                // once for the text.
                val resultTextColor = (viewModel.evaluateResult(null, null, 0, null).second as TestWizardResultColors).color
                val resultText = viewModel.evaluateResult(null, null, 0, null).first as String
                val speedTextVisible = viewModel.isLocalAccess
                network4.k(SpeedCardState(macAddress, mediumSpeedTextResult, speedStatusText, speedStatusDrawable, statusIcon, null, speedTextColor, null, null, resultTextColor, resultText, speedTextVisible))
                
                val testIcon = viewModel.detailsCard
                val packetLossIcon = isLocalAccess.color
                val latencyIcon = isLocalAccess.color
                val statusIconDrawable = isLocalAccess.color
                val latencyPingIcon = viewModel.connectionCheck
                val packetLossPingIcon = if (latencyPingIcon != null) viewModel.connectionCheckText() else null
                val latencyPingVisible = viewModel.isConnectionCheckVisible
                testIcon.k(DetailsCardState(null, packetLossIcon, null, null, latencyIcon, null, null, null, statusIconDrawable, null, null, latencyPingIcon, packetLossPingIcon, latencyPingVisible))
                return Unit
            }
            21 -> {
                val node = e as SwitchStateNode
                val p1Bool = p1 as Boolean
                val hd = node.values
                return if (hd != null) {
                    val func = node.onToggle
                    // onToggle receives the values before isOn changes, so it sees the previous
                    // state.
                    func?.invoke(hd)
                    node.values?.isOn = p1Bool
                    // After the flag changes, the node's invalidation calls run in this order.
                    node.requireLayoutNode().invalidateMeasurements()
                    node.requireLayoutNode().invalidateLayer()
                    androidx.compose.ui.node.m_2.a(node)
                    true
                } else {
                    // Without values, the toggle is not handled and false is returned.
                    false
                }
            }
            23 -> {
                val state = e as State<*>
                val progressBar = p1 as GraphicsLayerScope
                // state.value must be a Number.
                progressBar.alpha = (state.value as Number).toFloat()
                return Unit
            }
            else -> null
        }
    }
}
