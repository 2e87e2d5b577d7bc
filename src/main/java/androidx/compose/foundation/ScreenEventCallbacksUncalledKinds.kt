package androidx.compose.foundation

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.state.ToggleableState
import kotlinx.coroutines.isActive
import androidx.lifecycle.viewModelScope
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.apigw.response.GetResourceConfigurationResponse
import it.ixdevex.centoottantasette.model.apigw.response.getDevice
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemViewModel
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragmentViewModel
import it.ixdevex.centoottantasette.ui.modem.section.line.DeviceTimestampComparator
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragmentViewModel
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity
import it.ixdevex.centoottantasette.ui.wizard.coverage.ChessBoardScrollListener
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageFragment
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.NavigationTestCase
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardFragment
import it.ixdevex.centoottantasette.util.TriState
import it.ixdevex.centoottantasette.utils.LoadUtils
import it.ixdevex.centoottantasette.utils.MoneyConstants
import unnamed.GetManagedDeviceResponse
import app.dispatch.ZeroArgAction
import app.util.ComponentFactory
import app.stream.Stream
import app.dispatch2.ModemStateStore
import app.helpers.normalizeManufacturer
import app.helpers.AppLauncher
import app.helpers.DataUtils
import app.tracking.TrackInfo
import ml.Message
import logging.Logger
import od.LoadCallback
import app.wifi.WifiScanState
import functional.Either
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.LinkAnnotation
import util.IntentUtils
import helpers.openExternalUrl

/**
 * Kinds of ScreenEventCallbacks that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object ScreenEventCallbacksUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            0 -> {
                val target = e as CombinedClickableNode
                // I0 is invoked only while H0 is true. Otherwise the call does nothing.
                if (target.enabled) {
                    val function0 = target.onClick
                    function0.invoke()
                }
                return Unit
            }
            1 -> {
                val target = e as TextFieldSelectionManager
                target.hideSelectionToolbar()
                return Unit
            }
            2 -> {
                val target = e as androidx.compose.foundation.text.input.internal.RecordingInputConnection
                target.addEditCommandWithBatch(p1 as androidx.compose.ui.text.input.EditCommand)
                return Unit
            }
            3 -> {
                val target = e as LinkInteractionListener
                var range = p1 as androidx.compose.ui.text.AnnotatedString.Range<Any?>
                val item = range.item
                if (item is LinkAnnotation.Url) {
                    // Only an item whose b is null is rebuilt with target. An item that already
                    // has one passes through unchanged.
                    if (item.linkInteractionListener == null) {
                        return range.copy(
                            item.copy(
                                item.url,
                                linkInteractionListener = target
                            )
                        )
                    }
                }
                // This path assigns instead of returning, so the final return yields either the
                // rebuilt range or the original one.
                if (item is LinkAnnotation.Clickable) {
                    if (item.linkInteractionListener == null) {
                        range = range.copy(
                            item.copy(
                                item.tag,
                                linkInteractionListener = target
                            )
                        )
                    }
                }
                return range
            }
            4 -> {
                val target = e as androidx.compose.runtime.l1_2
                val p1 = p1 as androidx.compose.runtime.m1_2
                return target.a.d(p1.e)
            }
            5 -> {
                val target = e as Collection<Any?>
                val p1 = p1 as MutableList<Any?>
                // retainAll changes p1 in place, keeping only elements also found in target. It
                // returns whether the list changed, not the list.
                return p1.retainAll(target)
            }
            7 -> {
                val target = e as (Any?) -> Any?
                return when (val either = p1 as Either<*, *>) {
                    is Either.Success<*> -> {
                        target.invoke(either.value)
                    }

                    is Either.Failure<*> -> {
                        io.reactivex.Single.just(Either.Failure(either.value))
                    }
                }
            }
            8 -> {
                val target = e as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                val p1 = p1 as androidx.compose.ui.autofill.n_2

                val flag: Boolean
                // A null result leaves the toggle state unset and returns false. true or false map
                // to On or Off and return true.
                val b = p1.b()
                if (b != null) {
                    androidx.compose.ui.semantics.z_2.g(
                        target,
                        if (b) ToggleableState.On else ToggleableState.Off
                    )
                    flag = true
                } else {
                    flag = false
                }
                return flag
            }
            10 -> {
                val target = e as DevicesModemFragment
                p1 as DevicesModemViewModel.DevicesStatus
                // The chosen filter is written to the fragment and then pushed to filterSubject,
                // filterState and statusSubject in that order.
                target.filter = p1
                val viewModel = target.getViewModel()
                viewModel.filterSubject.onNext(p1)
                viewModel.filterState.value = p1
                viewModel.statusSubject.onNext(p1)
                val selectedTab = target.selectedTab
                // Incremented by one on every call, so 3 becomes 4. The cast throws if the value
                // is not a Number.
                selectedTab.value = ((selectedTab.value as Number).toInt() + 1)
                return Unit
            }
            11 -> {
                val target = e as InfoModemFragmentViewModel
                target.showLoading(R.string.modem_info_regman_request, false)
                return Unit
            }
            12 -> {
                val model = e as LineStatusModemViewModel
                p1 as Pair<*, *>
                val success = p1.first as ModemState.Success
                val response = success.response
                when (val result = p1.second as Either<*, *>) {
                    is Either.Success<*> -> {
                        // Devices are put in DeviceTimestampComparator order first, so firstOrNull
                        // returns the earliest match in that order.
                        val devices =
                            (
                                (result.value as GetManagedDeviceResponse).managedDeviceList
                            ).sortedWith(DeviceTimestampComparator())
                        // deviceType must equal one of the listed model names exactly. With no
                        // match the device is null.
                        val zteModem = devices.firstOrNull { device: GetManagedDeviceResponse.ManagedDevice ->
                            (
                                device.deviceType) in (
                                listOf(
                                    "ZTE MF268",
                                    "ZTE MC7010",
                                    "Telsey P90",
                                    "Zyxel NR7303",
                                    "ZTE MC889",
                                    "ZTE MC889A",
                                    "TP-Link NE211"
                                )
                            )
                        }

                        // Without a matching device every text field becomes an empty string.
                        // deviceType is the exception and is set to null.
                        response.mobileLineStatus.oduData.deviceId = (
                            zteModem?.deviceId
                                ?: ""
                        )
                        response.mobileLineStatus.oduData.vendor = (
                            zteModem?.manufacturer
                                ?: ""
                        )
                        response.mobileLineStatus.oduData.serialNumber = (
                            zteModem?.serialNumber
                                ?: ""
                        )
                        response.mobileLineStatus.oduData.softwareVersion = (
                            zteModem?.softwareVersion
                                ?: ""
                        )
                        response.mobileLineStatus.oduData.hardwareVersion = (
                            zteModem?.hardwareVersion
                                ?: ""
                        )
                        response.mobileLineStatus.oduData.deviceType = (zteModem?.deviceType)
                        response.mobileLineStatus.oduData.oui = (zteModem?.oui ?: "")
                        // Marked full whether or not a matching device was found.
                        response.mobileLineStatus.oduData.isOduDataFull = (TriState.TRUE)

                        // Order matters: the status is stored, then OduDataLoaded is emitted, then
                        // loading is hidden, so listeners reacting to the event already see the
                        // stored status.
                        model.modemRepository.updateModemStatus(response, response.cli)
                        model.events.onNext(LineStatusModemViewModel.Event.OduDataLoaded)
                        model.hideLoading()
                    }

                    is Either.Failure<*> -> {
                        val error = result.value as Throwable
                        // The failure path reads the oduData already held by the model, not the
                        // fresh response.
                        val deviceName = Modems.getCommercialNameByModelName(
                            model.mobileLineStatus.oduData.deviceType,
                            "",

                            true
                        )
                        val vendorName =
                            (model.mobileLineStatus.oduData.vendor).normalizeManufacturer()
                        val fwVersion = model.mobileLineStatus.oduData.softwareVersion
                        ComponentFactory.track(
                            TrackInfo(
                                "187:Modem:ODU KO",
                                "Modem",
                                "ODU:$deviceName $vendorName",
                                16,
                                "FW:$fwVersion"
                            )
                        )
                        // Loading is hidden before the error popup is shown.
                        model.hideLoading()
                        val errorPopup =
                            ErrorPopupFactory.makeErrorPopup(
                                error,
                                ModemStateStore.configState.get().errorMessages
                            )
                        model.showErrorPopup(errorPopup, false)
                    }
                }
                return Unit
            }
            13 -> {
                val target = e as WifiModemFragmentViewModel
                val p1 = p1 as Throwable
                // Errors are published as State.Error on stateSubject rather than rethrown.
                target.stateSubject.onNext(WifiModemFragmentViewModel.State.Error(p1))
                return Unit
            }
            14 -> {
                val target = e as WizardWifiCoverageFragment
                // A null state, or any state not listed, reaches the empty else and changes
                // nothing.
                when (p1 as WizardWifiCoverageViewModel.SimulationMapState?) {
                    WizardWifiCoverageViewModel.SimulationMapState.RESET -> {
                        val viewModel = target.viewModel
                        val pointsByBand = viewModel.pointsByBand
                        // getValue throws NoSuchElementException when a band key is absent, so
                        // pointsByBand must hold both GHz24 and GHz5.
                        pointsByBand.getValue(WifiBand.GHz24).clear()
                        pointsByBand.getValue(WifiBand.GHz5).clear()
                        viewModel.repeaterPositions.clear()
                        viewModel.repeaterItems.clear()
                        viewModel.chessBoardOrigin.j(null)
                        viewModel.simulationEnabled.j(false)
                        viewModel.selectedPoint.j(null)
                        viewModel.editMode.j(false)
                        viewModel.toolbarState.j(WizardWifiCoverageViewModel.ToolbarState(false, false))
                        viewModel.simulationResult.j(null)
                        val chessBoardView = target.chessBoardView
                        chessBoardView.removeAllViews()
                        // CoverageViews lists live outside the fragment. Clearing them together
                        // with removeAllViews keeps them from holding views that are no longer on
                        // the board.
                        WifiScanState.pendingRepeaters.clear()
                        WifiScanState.scanResults.clear()
                        WifiScanState.deviceList.clear()
                    }

                    WizardWifiCoverageViewModel.SimulationMapState.EDIT -> {
                        val addedViews = WifiScanState.scanResults
                        // Walking from the end down to 0 means removeAt(i) only shifts elements
                        // already visited. Each removed element is cast to View and detached from
                        // the board.
                        for (i in addedViews.lastIndex downTo 0) {
                            val chessBoardView = target.chessBoardView
                            val roomView =
                                addedViews.removeAt(i) as View

                            chessBoardView.removeView(
                                roomView
                            )
                        }
                        val scrollOffset = target.scrollToChessBoard()
                        target.binding.lockableScroll.setOnScrollChangeListener(
                            ChessBoardScrollListener(scrollOffset, target)
                        )
                    }

                    WizardWifiCoverageViewModel.SimulationMapState.SIMULATE -> {
                        val viewModel = target.viewModel
                        val squareDimen = target.chessBoardView.squareDimen
                        val coverageData = viewModel.coverageData
                        val map = viewModel.repeaterPositions
                        val origin = viewModel.chessBoardOrigin
                        for (roomView2 in WifiScanState.pendingRepeaters) {
                            roomView2.setContainerSquareDimen(squareDimen)

                            // Each room is simulated twice, once per band, with the same inputs.
                            // origin.d()!! throws if chessBoardOrigin is null, which RESET leaves
                            // it as, so SIMULATE needs an origin set first. Geo locations come
                            // from the first service, or an empty list when the data, the services
                            // or the first service is absent.
                            roomView2.simulate(
                                WifiBand.GHz24,
                                origin.d()!!,
                                (map.values).toList(),
                                coverageData.d()?.services?.let { it1 ->
                                    (
                                        it1
                                    ).firstOrNull()
                                }?.geoLocations ?: emptyList(),
                                viewModel.simulWifiConfig,
                                viewModel.viewModelScope
                            )

                            roomView2.simulate(
                                WifiBand.GHz5,
                                origin.d()!!,
                                (map.values).toList(),
                                coverageData.d()?.services?.let { it1 ->
                                    (
                                        it1
                                    ).firstOrNull()
                                }?.geoLocations ?: emptyList(),
                                viewModel.simulWifiConfig,
                                viewModel.viewModelScope
                            )
                        }

                        // Runs ZeroArgAction(viewModel, 5) on the main thread 2000 ms after the
                        // simulations are started.
                        Handler(Looper.getMainLooper()).postDelayed(
                            ZeroArgAction(viewModel, 5),
                            2000L
                        )
                    }

                    WizardWifiCoverageViewModel.SimulationMapState.RESULT -> {
                        val viewModel = target.viewModel
                        val requireContext = target.requireContext()
                        val map = viewModel.repeaterPositions
                        val repeaterItems = viewModel.repeaterItems
                        val wifi = viewModel.simulWifiConfig
                        val pointsByBand = viewModel.pointsByBand
                        val interestedPoints24GHz =
                            pointsByBand.getValue(WifiBand.GHz24).size

                        val area = viewModel.coverageData.d()?.services?.let { it1 ->
                            (
                                it1
                            ).firstOrNull()
                        }?.area
                        val orZero = DataUtils.orZero(area)
                        var i3 = 0
                        // i3 totals the items of all 2.4 GHz points. Points with 2, 0 and 1 items
                        // give 3.
                        for (point in pointsByBand.getValue(WifiBand.GHz24)) {
                            i3 += point.items.size
                        }

                        val unmeasuredPoints5GHz = pointsByBand.getValue(WifiBand.GHz5).filterNot { it1 ->
                            it1.isMeasured
                        }

                        val unmeasuredCount = unmeasuredPoints5GHz.size
                        // Area buckets for tracking: 0 to 50 gives "50", 51 to 100 gives "100",
                        // 120 gives "150", 180 gives "200", and anything above 200 gives "200+". A
                        // missing area counts as 0.
                        val areaRange = if (orZero <= 50) {
                            "50"
                        } else if (orZero <= 100) {
                            "100"
                        } else if (orZero <= 150) {
                            "150"
                        } else {
                            if (orZero <= 200) {
                                "200"
                            } else {
                                "200+"
                            }
                        }

                        // The label is built from the 2.4 GHz point count, the area bucket and i3.
                        // The count of unmeasured 5 GHz points goes in the last field.
                        ComponentFactory.track(
                            TrackInfo(
                                "187:Wizard:Simulazione:Esito",
                                "Wizard",
                                (
                                    StringBuilder("Simulazione:").append(interestedPoints24GHz).append(":")
                                        .append(areaRange).append(":M:")
                                ).append(i3).append("R").toString(),
                                16,
                                ("Alert stanze:" + unmeasuredCount)
                            )
                        )

                        for (view in WifiScanState.deviceList) {
                            view.clearSignal()
                            view.setHighlighted(false)
                        }

                        // True only when no band holds an unmeasured point, including when every
                        // band list is empty.
                        val noCoordinates =
                            pointsByBand.values.none { list ->
                                list.any { point ->
                                    !point.isMeasured
                                }
                            }

                        // Keeps entries of roomBands(true) whose first value does not appear among
                        // the first values of roomBands(false). That list of names is rebuilt for
                        // every element tested.
                        val missingPosition = viewModel.roomBands(true).filter {
                            val pair = it
                            val allRoomBands = viewModel.roomBands(false)
                            val arrayList =
                                ArrayList<String>(
                                    (
                                        allRoomBands).collectionSizeOrDefault(
                                        10
                                    )
                                )
                            for (pair1 in allRoomBands) {
                                arrayList.add(pair1.first)
                            }

                            !arrayList.contains(
                                pair.first
                            )
                        }

                        val roomBands = viewModel.roomBands(false)

                        val n2 = WizardWifiCoverageViewModel.toRepeaters(
                            pointsByBand.getValue(WifiBand.GHz5)
                        )

                        val r1: String
                        if (n2.isEmpty()) {
                            r1 = ""
                        } else {
                            val r1b = StringBuilder()
                            // Titles of every item already in repeaterItems come first. Only the
                            // most recent repeater, the last of n2, is checked for a new warning.
                            for (item in repeaterItems) {
                                r1b.append(item.title)
                            }

                            val latestRepeater =
                                n2.last()
                            val number = latestRepeater.number
                            if (latestRepeater.isEthernet) {
                                // An Ethernet repeater is flagged when it sits in the modem room
                                // or shares a room with another repeater. The filter also counts
                                // the repeater itself, so size > 1 means at least one other.
                                val isAnyRepeaterOnSameRoom = if (latestRepeater.inModemRoom) {
                                    true
                                } else {
                                    val filteredList = n2.filter { r1c ->
                                        r1c.room == latestRepeater.room
                                    }
                                    filteredList.size > 1
                                }
                                if (isAnyRepeaterOnSameRoom) {
                                    val ethernetWarning =
                                        androidx.camera.core.impl.ConcatAndInsetsHelpers.concatWithInt(number, "R", " ETH, ")
                                    // This adds to the view model's repeaterItems, not a local
                                    // list. The item stays there until RESET clears it, and the
                                    // description pass below rewrites it.
                                    repeaterItems.add(
                                        WizardWifiCoverageViewModel.RepeaterItem(
                                            number,
                                            ethernetWarning,
                                            4
                                        )
                                    )
                                    r1b.append(ethernetWarning)
                                }
                            }
                            if (!latestRepeater.isEthernet) {
                                val secondCondition = wifi.sogliaRSSI5GhzRptMin
                                val thirdCondition = wifi.sogliaRSSI5GhzRptMax
                                val lastRssi5GHz = latestRepeater.rssi5GHz
                                // A wireless repeater is flagged when its 5 GHz RSSI falls outside
                                // the inclusive range from min to max. With min -70 and max -50,
                                // readings of -75 or -45 are flagged and -60 is not.
                                if (secondCondition > lastRssi5GHz || lastRssi5GHz > thirdCondition) {
                                    val warningMessage =
                                        androidx.camera.core.impl.ConcatAndInsetsHelpers.concatWithInt(number, "R", ", ")
                                    repeaterItems.add(
                                        WizardWifiCoverageViewModel.RepeaterItem(
                                            number,
                                            warningMessage,
                                            4
                                        )
                                    )
                                    r1b.append(warningMessage)
                                }
                            }

                            // If there are no titles and no warning, r1 stays empty instead of
                            // producing a title with nothing in it.
                            val trimmed = r1b.trim()
                            r1 = if (trimmed.length == 0) {
                                ""
                            } else {
                                requireContext.getString(
                                    R.string.layout_wizard_wifi_coverage_simulation_map_result_warning_position_repeater_title,
                                    trimmed
                                )
                            }
                        }

                        val n = WizardWifiCoverageViewModel.toRepeaters(
                            pointsByBand.getValue(WifiBand.GHz5)
                        )
                        var t1 = ""
                        if (!n.isEmpty()) {
                            val t1b = StringBuilder()
                            for (item in repeaterItems) {
                                t1b.append(item.description)
                            }

                            val latestRepeater =
                                n.last()
                            val currentNumber = latestRepeater.number
                            val currentLatestRssi5GHz = latestRepeater.rssi5GHz
                            val isEthernet = latestRepeater.isEthernet
                            var isEthernetRepeaterOnSameRoom = false
                            if (isEthernet) {
                                val isAnyRepeaterOnSameRoom = if (latestRepeater.inModemRoom) {
                                    true
                                } else {
                                    val filteredList = n.filter { t1c ->
                                        t1c.room == latestRepeater.room
                                    }
                                    filteredList.size > 1
                                }

                                if (isAnyRepeaterOnSameRoom) {
                                    val currentLatestWarningEthernet = androidx.camera.core.impl.ConcatAndInsetsHelpers.concatPair(
                                        requireContext.getString(
                                            R.string.layout_wizard_wifi_coverage_simulation_map_result_warning_position_repeater_eth_same_room_description,
                                            androidx.camera.core.impl.ConcatAndInsetsHelpers.concatWithInt(currentNumber, "R", " ETH")
                                        ),
                                        "\n\n"
                                    )
                                    // The title pass used exactly the same condition and added a
                                    // RepeaterItem for this repeater, so the last entry of
                                    // repeaterItems is that item and its description is replaced
                                    // here.
                                    val last = repeaterItems.last()
                                    last.description = currentLatestWarningEthernet
                                    t1b.append(currentLatestWarningEthernet)
                                    isEthernetRepeaterOnSameRoom = true
                                }
                            }

                            if (!isEthernetRepeaterOnSameRoom) {
                                // Too close is tested before too far, matching the title pass. An
                                // RSSI exactly at either threshold raises neither warning, so no
                                // item was added and none is overwritten.
                                if (!isEthernet && currentLatestRssi5GHz > wifi.sogliaRSSI5GhzRptMax) {
                                    val currentNumberString =
                                        ("R" + currentNumber)
                                    val currentLatestWarningTooClose =
                                        androidx.camera.core.impl.ConcatAndInsetsHelpers.concatPair(
                                            requireContext.getString(
                                                R.string.layout_wizard_wifi_coverage_simulation_map_result_warning_position_repeater_too_close_description,
                                                currentNumberString
                                            ),
                                            "\n\n"
                                        )
                                    // Reached only when the title pass saw RSSI above the maximum
                                    // and added an item, so last() is that repeater's entry.
                                    val last = repeaterItems.last()
                                    last.description = currentLatestWarningTooClose
                                    t1b.append(currentLatestWarningTooClose)
                                } else if (!isEthernet && currentLatestRssi5GHz < wifi.sogliaRSSI5GhzRptMin) {
                                    val currentNumberString =
                                        ("R" + currentNumber)
                                    val currentLatestWarningTooFar =
                                        androidx.camera.core.impl.ConcatAndInsetsHelpers.concatPair(
                                            requireContext.getString(
                                                R.string.layout_wizard_wifi_coverage_simulation_map_result_warning_position_repeater_too_far_description,
                                                currentNumberString
                                            ),
                                            "\n\n"
                                        )
                                    // Reached only when the title pass saw RSSI below the minimum
                                    // and added an item, so last() is that repeater's entry.
                                    val last = repeaterItems.last()
                                    last.description = currentLatestWarningTooFar
                                    t1b.append(currentLatestWarningTooFar)
                                }
                            }
                            t1 = t1b.trim().toString()
                        }

                        // Set when some band still has unmeasured points and fewer than three repeaters are placed
                        var includeFreeCoverage = false
                        // Only the first band that is non-empty and not fully measured is
                        // considered, and the loop stops there. map.size cannot be negative, so
                        // 0..2 means fewer than three repeater positions: 2 sets the flag, 3 does
                        // not.
                        for (points in pointsByBand.values) {
                            if (points.isEmpty()) {
                                continue
                            }
                            if (points.all { point3 -> point3.isMeasured }) {
                                continue
                            }
                            val size = map.size
                            if (size in 0..2) {
                                includeFreeCoverage = true
                            }
                            break
                        }
                        // The last argument is true when at least one repeater position has been
                        // recorded.
                        val errorState = WizardWifiCoverageViewModel.ErrorState(
                            1,
                            includeFreeCoverage,
                            !map.isEmpty()
                        )

                        viewModel.simulationResult.j(
                            WizardWifiCoverageViewModel.SimulationMapUiState(
                                noCoordinates,
                                missingPosition,
                                roomBands,
                                r1,
                                t1,
                                errorState
                            )
                        )
                    }

                    else -> {
                    }
                }
                return Unit
            }
            17 -> {
                val target = e as net.mm2d.upnp.internal.impl.c_2
                p1 as Message
                target.f(p1)
                return Unit
            }
        // From ScreenEventCallbacks, moved here later (unchanged): 6, 16.
            6 -> {
                val target = e as TestFwaIndoorViewModel
                val error: Throwable = p1 as Throwable

                // If the test was already INTERRUPTED, the error is dropped: nothing is logged,
                // the state is not set to ERROR and no failure is tracked.
                val lastState =
                    (target.uiState.value as TestFwaIndoorViewModel.UiState).testState
                if (lastState != TestFwaIndoorViewModel.TestState.INTERRUPTED) {
                    Logger.logException(error)
                    target.setTestState(
                        TestFwaIndoorViewModel.TestState.ERROR,
                        target.errorMessageOf(error)
                    )
                    target.trackFailure(TestFwaIndoorViewModel.errorCodeOf(error))
                }
                return Unit
            }
        else -> null
    }
}
