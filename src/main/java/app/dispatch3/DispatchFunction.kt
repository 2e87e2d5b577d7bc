/*
 * Bundles twenty-seven small callbacks into one function object. The caseIndex fixed at
 * construction selects which body invoke runs, captured supplies the object that body works on,
 * and p1 is the argument given at call time. Each body casts captured and p1 to the types it
 * expects, so a mismatched pair throws ClassCastException. Bodies range from view-model state
 * updates, coverage-map rectangle processing and text layout to mapping a Wi-Fi info response into
 * a save response. Side-effect bodies return Unit, the others return a computed value, and any
 * index outside 0 to 25, negatives included, falls through to the Wi-Fi mapping branch.
 */
package app.dispatch3

import adapters.u_2
import analytics.TrackingEvents
import android.graphics.Rect
import androidx.compose.animation.core.ErrorTrackingLambdas
import androidx.compose.animation.core.n2_2
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.m1_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.r1_2
import androidx.compose.ui.graphics.g0_2
import androidx.compose.ui.unit.LayoutDirection
import callbacks.ModemSuccessCallback
import chessboard.ChessBoardState
import common.Helpers
import coverage.CoveredRectComparator
import coverage.CoveredRectManager
import coverage.FreeRectComparator
import header.ModemHeader
import helpers.AppUtils
import helpers.ResponseNormalizer
import il.p0_2
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.modem.ModemDataSource
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.apigw.response.GetCustomerHintsResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetWifiInfoResultResponse
import it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.ModemStatusRequest
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGUsbInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AgWifiInfoSync
import it.ixdevex.centoottantasette.server.response.modem.model.ConnectionType
import it.ixdevex.centoottantasette.server.response.modem.model.Devices
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateCoverageMapFragment
import it.ixdevex.centoottantasette.ui.main.ModemErrorCallback
import it.ixdevex.centoottantasette.ui.modem.section.FwaLoadingState
import it.ixdevex.centoottantasette.ui.modem.section.FwaSectionViewModel
import it.ixdevex.centoottantasette.ui.modem.section.FwaShowPopupType
import it.ixdevex.centoottantasette.ui.modem.section.SectionMessage
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveCoverageViewModel
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveWirelessFragment
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiImproveFragment
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import it.ixdevex.centoottantasette.ui.modem.section.traffic.DevicesTrafficViewModel
import it.ixdevex.centoottantasette.ui.modem.section.usb.UsbModemViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidFragment
import it.ixdevex.centoottantasette.ui.more.video.VideoViewModel
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageFragment
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.ExitTestDialog
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardFragment
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel
import it.ixdevex.centoottantasette.utils.Outcome
import java.util.concurrent.CancellationException
import kotlinx.coroutines.g1_2
import mapping.ResponseMapper
import navigation.FragmentOpener
import repo.VideoRepository
import repo.WifiInfoRepository
import session.AppSession
import simulation.SimulationResult
import tasks.ChessBoardTask
import tristate.toSwitchState
import androidx.compose.ui.text.TextStyle

/**
 * Function object whose behaviour is selected by [caseIndex]; [captured] is the value the
 * selected body works on.
 */
class DispatchFunction(val captured: Any?, val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Dispatches on caseIndex alone; p1 is ignored by the bodies that never read it (0, 16 and 17
     * read it, 0, 9, 19 and 22 do not), so callers may pass anything there.
     */
    override operator fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            // Switches the captured view model into its loading state; p1 is not used.
            0 -> {
                (captured as ImproveCoverageAndCheckWifiViewModel).setLoading("", true)
                Unit
            }

            // Detaches a surface texture listener from the view passed in, releasing the
            // listener's surface first when needed.
            1 -> {
                val listener = captured as androidx.camera.viewfinder.compose.internal.h_2
                val view = p1 as androidx.camera.viewfinder.compose.internal.f_2
                // Only when the view currently holds a listener of this type does the release run;
                // the listener is cleared below in every case.
                if ((view.surfaceTextureListener as? androidx.camera.viewfinder.compose.internal.h_2) != null) {
                    val surface = listener.e
                    // The c flag guards the call on b, so a surface already flagged is not
                    // released twice; setting it right after the call keeps repeated invocations
                    // harmless.
                    if (surface != null && !surface.c) {
                        surface.b.c()
                        surface.c = true
                    }
                }
                // Cleared unconditionally, so after this body the view never keeps a listener,
                // whether or not a release happened.
                view.surfaceTextureListener = null
                Unit
            }

            // Adapts a (Long) -> Any? function to the generic signature by casting p1 to Long; a
            // null or non-Long p1 throws. The wrapped function's result is returned as is.
            2 -> {
                (captured as (Long) -> Any?).invoke(
                    (p1 as Long).toLong()
                )
            }

            // Reads the lambda out of the state at call time rather than at construction, so
            // whichever function the state holds when invoked is the one that runs.
            3 -> {
                ((captured as MutableState).value as (Any?) -> Any?).invoke(p1)
                Unit
            }

            // Returns a Boolean: true when the b field of p1 equals the captured value.
            4 -> {
                (p1 as r1_2).b == captured as m1_2
            }

            // Completion handler for the recomposer's effect job: p1 is the cause the job ended
            // with, wrapped as the cause of a CancellationException.
            5 -> {
                val observed = captured as Recomposer
                val cause = p1 as Throwable
                val closeException = CancellationException("Recomposer effect job completed")
                closeException.initCause(cause)
                // All state changes happen under the lock held in c, so no other thread sees the
                // effect job, the state and the stored exception in a mixed condition.
                synchronized(observed.c) {
                    val effectJob: g1_2? = observed.d
                    // With an effect job present, the state moves to ShuttingDown, the job is
                    // passed the close exception, r is cleared and a further completion handler is
                    // registered on the job; without one, the close exception is stored in e and
                    // the state jumps straight to ShutDown.
                    if (effectJob != null) {
                        observed.u.value = Recomposer.State.ShuttingDown
                        effectJob.f(closeException)
                        observed.r = null
                        effectJob.X(CompletionHandlerFunction(2, observed, cause))
                    } else {
                        observed.e = closeException
                        observed.u.value = Recomposer.State.ShutDown
                    }
                }
                Unit
            }

            // Reacts to a successful modem state: records whether the modem is in cloud mode, then
            // merges three sources into one stream.
            6 -> {
                val viewModel = captured as TestFwaIndoorViewModel
                val (response) = p1 as ModemState.Success
                viewModel.isCloud = response.isCloud
                val repository = viewModel.modemRepository
                // A null CLI is replaced by an empty string before querying the repository, so
                // getModemState always receives a non-null argument.
                val cli = response.getCLI()
                // Combines the repository's modem state, the observed modem line and a value built
                // from the response; the result of subscribing with the error-tracking adapter is
                // what this case returns.
                val combined = af.h_2.d(
                    repository.getModemState(cli ?: ""),
                    AppSession.modemLine.observe(),
                    n2_2(response)
                )
                combined.f(RxFunctionAdapter(ErrorTrackingLambdas(2), 4))
            }

            // Copies the b value from the captured object onto the builder passed in and returns
            // Unit.
            7 -> {
                val serializer = captured as p0_2
                val builder = p1 as gl.a_2
                builder.b = serializer.b
                Unit
            }

            // Rebuilds the coverage-map rectangle lists once the chessboard bitmap has been drawn;
            // when p1 is false nothing is changed and Unit is returned.
            8 -> {
                val fragment = captured as CreateCoverageMapFragment
                val drawnBitmap = p1 as Boolean
                val viewModel = fragment.getViewModel()
                val chessBoardView = fragment.binding.createCoverageMapChessboardView
                if (drawnBitmap) {
                    // Reset the rect lists
                    CoveredRectManager.freeRects.clear()
                    // wifiCoverClone refers to the same list object as
                    // CoveredRectManager.wifiRects at this point, emptied here, so whatever
                    // processWifiRects later adds to that list is visible through this name.
                    val wifiCoverClone = CoveredRectManager.wifiRects.apply {
                        clear()
                    }
                    CoveredRectManager.coveredRects.clear()

                    // Each square contributes its four edges as degenerate rects. For a square at
                    // (10, 20) with a 30 by 40 view rect: left (10,20,10,60), top (10,20,40,20),
                    // right (40,20,40,60), bottom (10,60,40,60).
                    for (snapSquare in ChessBoardState.squares) {
                        val x1 = snapSquare.x.toInt()
                        val y1 = snapSquare.y.toInt()
                        CoveredRectManager.freeRects.addAll(
                            Helpers.asList(
                                arrayOf(
                                    Rect(
                                        x1,
                                        y1,
                                        x1,
                                        (y1 + snapSquare.viewRect.height())
                                    ),
                                    Rect(x1, y1, x1 + snapSquare.viewRect.width(), y1),
                                    Rect(
                                        x1 + snapSquare.viewRect.width(),
                                        y1,
                                        x1 + snapSquare.viewRect.width(),
                                        (y1 + snapSquare.viewRect.height())
                                    ),
                                    Rect(
                                        x1,
                                        (y1 + snapSquare.viewRect.height()),
                                        x1 + snapSquare.viewRect.width(),
                                        (y1 + snapSquare.viewRect.height())
                                    ),
                                )
                            )
                        )
                    }

                    // Wi-Fi rects are processed before free rects; both read and fill the shared
                    // lists in CoveredRectManager, so the edge list above must be complete before
                    // these calls.
                    CoveredRectManager.processWifiRects()
                    CoveredRectManager.processFreeRects()

                    // Remove empty and negative rects
                    val coveredRects = CoveredRectManager.coveredRects
                    // Drops point rects (zero width and zero height) and inverted ones. The edge
                    // rects above have one zero side, so (10,20,10,60) survives while
                    // (10,20,10,20) or (40,20,10,60) would be removed.
                    val emptyCovered = coveredRects.filter {
                        it.height() == 0 && it.width() == 0 || it.height() < 0 || it.width() < 0
                    }
                    coveredRects.removeAll(emptyCovered)
                    // The cleaned covered list is passed through u_2.d0 and u_2.N0, and the result
                    // replaces the manager's list.
                    CoveredRectManager.coveredRects =
                        u_2.N0(u_2.d0(CoveredRectManager.coveredRects))

                    // The same point and inverted-rect filter is applied to the Wi-Fi list before
                    // it is compared with the covered list.
                    val emptyWifi = wifiCoverClone.filter {
                        it.height() == 0 && it.width() == 0 || it.height() < 0 || it.width() < 0
                    }
                    wifiCoverClone.removeAll(emptyWifi)
                    // Remove same entry in Free and Covered
                    CoveredRectManager.coveredRects.removeAll(wifiCoverClone)
                    // Runs after the covered list has lost its matches with the Wi-Fi list, so it
                    // compares against the reduced covered list.
                    wifiCoverClone.removeAll(CoveredRectManager.coveredRects)
                    // append at free rects
                    CoveredRectManager.freeRects.addAll(wifiCoverClone)

                    // remove cover area on free area
                    CoveredRectManager.freeRects.removeAll(CoveredRectManager.coveredRects)

                    // The free list goes through the same u_2.d0 and u_2.N0 pair as the covered
                    // list, and the result becomes the manager's free list.
                    val freeRects = u_2.N0(u_2.d0(CoveredRectManager.freeRects))
                    CoveredRectManager.freeRects = freeRects

                    // Sorting is skipped for zero or one element; freeRects is the list just
                    // stored in the manager, so sorting it in place orders the shared list.
                    if (freeRects.size > 1) {
                        freeRects.sortWith(FreeRectComparator(0))
                    }

                    val sortedCovered = CoveredRectManager.coveredRects
                    // Same guard for the covered list, sorted in place with its own comparator.
                    if (sortedCovered.size > 1) {
                        sortedCovered.sortWith(CoveredRectComparator(0))
                    }

                    // Grouping takes both final lists and the chessboard's square size, so it must
                    // run after the filtering and sorting above.
                    val elaboratedData =
                        CoveredRectManager.groupRects(
                            Pair(
                                CoveredRectManager.freeRects,
                                CoveredRectManager.coveredRects
                            ),
                            chessBoardView.getSquareDimen()
                        )

                    // An empty grouping leaves the previous groupedRects in ChessBoardState
                    // untouched rather than overwriting them with nothing.
                    if (elaboratedData.isNotEmpty()) {
                        ChessBoardState.groupedRects = elaboratedData
                    }
                    // The chessboard view is refreshed from the updated state, and only afterwards
                    // does processing receive false.
                    viewModel.updateChessBoard(chessBoardView)
                    viewModel.processing.j(false)
                }
                Unit
            }

            // Executes a status request for the CLI held in captured and passes its result to
            // af.h_2.j; that call's return value is this case's result.
            9 -> {
                af.h_2.j(ModemStatusRequest(captured as String).execute())
            }

            // Handles the outcome of an FWA antenna restart request and forwards the result to the
            // observable UI state.
            10 -> {
                val viewModel = captured as FwaSectionViewModel
                val popupType = viewModel.popupType
                val loadingState = viewModel.loadingState
                // The two subtypes of s6.a_2 are handled separately: b_2 updates the UI as a
                // success, a_3 carries a Throwable in a.
                when (val response = p1 as s6.a_2) {
                    is s6.a_2.b_2 -> {
                        // On success the application cache is cleared before the loading state is
                        // reset and the restart popup is requested.
                        TimModemApplication.getInstance().getCache().clear()
                        // Forward statechange to UI
                        loadingState.value = FwaLoadingState.NONE
                        popupType.value = FwaShowPopupType.FWA_ANTENNA_RESTARTED
                    }

                    is s6.a_2.a_3 -> {
                        val error = response.a as Throwable
                        // The review helper is told of the failure before the UI state changes.
                        TimModemApplication.instance.playStoreReview.onFailure()
                        // Forward statechange to UI
                        loadingState.value = FwaLoadingState.NONE
                        popupType.value = FwaShowPopupType.FWA_ERROR_POPUP

                        // The popup text comes from the configured error messages;
                        // AppSession.config must already hold a value, otherwise !! throws
                        // NullPointerException.
                        val errorPopup = ErrorPopupFactory.makeErrorPopup(
                            error,
                            AppSession.config.get()!!.errorMessages
                        )
                        val message = errorPopup.message.resolve(viewModel.stringProvider)
                        // The resolved message is published with the value 4 alongside it for the
                        // section to show.
                        viewModel.errorMessage.value = SectionMessage(message, 4)
                    }
                }
                Unit
            }

            // Parses the lines held in the CLI of the modem line passed in and emits them as a
            // Lines state to the view model's subject.
            11 -> {
                val viewModel = captured as ImproveCoverageViewModel
                val modemResponse = p1 as ModemLine
                val lines = ImproveCoverageViewModel.parseLines(modemResponse.cli)
                val searchState = ImproveCoverageViewModel.State.Lines(lines)
                viewModel.stateSubject.onNext(searchState)
                Unit
            }

            // Handles the customer-operations response for the wireless improvement flow; loading
            // is hidden first whatever the outcome.
            12 -> {
                val fragment = captured as ImproveWirelessFragment
                val result = p1 as s6.a_2
                fragment.getViewModel().hideLoading()
                when (result) {
                    is s6.a_2.b_2 -> {
                        val operations = result.a as ListCustomerOperationResponse
                        // Imposto le Log tracking della sezione
                        Helpers.trackEvent(TrackingEvents.ImproveWireless.SUCCESS)
                        // Collects configured check names: each item's check string is split on
                        // commas, so "a,b" and "c" give [a, b, c]. Requires the config to be
                        // loaded.
                        val savedNotExpired = AppSession.config.get()!!
                            .modem.configWifiItaltel.userWifiConfig.userWifiConfigItem
                            .map { it.check.split(",") }.flatten()
                        // Gathers the variable names of every variable in every resource of the
                        // response into one flat list.
                        val remoteNotExpired = operations.resourceList
                            .map { it.variableList }.flatten().map {
                                it.varName
                            }

                        // Compares the configured names against the remote names via u_2.n0 and
                        // u_2.Q0; an empty result shows the GNR popup and stays on the current
                        // screen.
                        if (u_2.n0(
                                savedNotExpired,
                                u_2.Q0(remoteNotExpired)
                            ).isEmpty()
                        ) {
                            // Otherwise the operations are stored in the session and the next
                            // fragment is opened; the context must implement FragmentOpener or the
                            // cast throws.
                            fragment.getViewModel().hideLoading()
                            fragment.getViewModel().showPopup(Popup.GNR, false)
                        } else {
                            // go forward
                            AppSession.customerOperations.update(operations)
                            (fragment.requireContext() as FragmentOpener).openFragment(WifiImproveFragment())
                        }
                    }

                    is s6.a_2.a_3 -> {
                        // On failure the error is tracked, and the popup built from the Throwable
                        // and the configured messages is shown.
                        val error = result.a as Throwable
                        Helpers.trackEvent(TrackingEvents.ImproveWireless.FAILURE)

                        fragment.getViewModel().hideLoading()
                        fragment.getViewModel().showPopup(
                            ErrorPopupFactory.makeErrorPopup(
                                error,
                                AppSession.config.get()!!.errorMessages
                            ), false
                        )
                    }
                }
                Unit
            }

            // Normalises hint timestamps and returns the resource list; captured is not used.
            13 -> {
                val response = p1 as GetCustomerHintsResponse.ResourceGroupList
                response.resourceList.forEach {
                    // The Timestamp parameter is read from the group, not from the item, so every
                    // resource receives the same value.
                    val timestamp = response.params["Timestamp"] as String?
                    val ts = timestamp?.toLongOrNull()
                    // A missing, non-numeric or far-future timestamp becomes now. With now at 1000
                    // seconds, the limit is 1000 + 86400 = 87400: a timestamp of 90000 is replaced
                    // by 1000, while 50000 is kept.
                    it.setTimestamp(
                        if (ts == null || ts >= AppUtils.nowSeconds() + 24 * 60 * 60) AppUtils.nowSeconds() else ts
                    )
                }

                response.resourceList
            }

            // Emits the per-device statistics as a Loaded state, with the value 2 alongside, to
            // the view model's subject.
            14 -> {
                val viewModel = captured as DevicesTrafficViewModel
                val deviceStats = p1 as List<*>
                val trafficData = DevicesTrafficViewModel.State.Loaded(deviceStats, 2)
                viewModel.stateSubject.onNext(trafficData)
                Unit
            }

            // Builds the USB section view state from a successful modem state and its line; the
            // result is returned rather than published.
            15 -> {
                val viewModel = captured as UsbModemViewModel
                val (state, line) = p1 as Pair<ModemState.Success, ModemLine>
                val modem = state.response
                val accessType = state.accessType
                // Cloud modems get only a header and the configured no-Wi-Fi message; local modems
                // get the full device list and switches.
                val fragmentState: UsbModemViewModel.ViewState = if (modem.isCloud) {
                    val cliForUi = line.cliForUi
                    val lastOperation = AppUtils.formatDate(modem.dev.lastAccessed)

                    // The header icon depends only on how the data was accessed: saved data,
                    // direct local access or remote access.
                    val resIcon: Int = when (accessType) {
                        AccessType.Saved -> R.drawable.ic_accesso_dati
                        AccessType.Local -> R.drawable.ic_accesso_diretto
                        AccessType.Remote -> R.drawable.ic_accesso_remoto
                    }

                    val header =
                        ModemHeader(
                            cliForUi, resIcon,
                            lastOperation
                        )
                    val noDataAvailableError =
                        AppSession.config.get()!!.errorMessages
                            .get(ErrorMessages.ItemKey.modem_nowifi)
                    UsbModemViewModel.ViewState.Cloud(
                        header,
                        noDataAvailableError
                    )
                } else {
                    // Each USB device is mapped to an icon looked up by a category label chosen
                    // from its device type, plus its description, manufacturer and the raw info.
                    val usbModemDevices = modem.usbList
                        .map {
                            val deviceIcon = when (it.deviceType) {
                                AGUsbInfo.DeviceType.Storage -> Devices.getIcon(
                                    "Hard Disk"
                                )

                                AGUsbInfo.DeviceType.Printer -> Devices.getIcon(
                                    "Stampante"
                                )

                                AGUsbInfo.DeviceType.Unknown -> Devices.getIcon(
                                    "Dispositivo USB"
                                )
                            }

                            UsbModemViewModel.UsbDevice(
                                deviceIcon,
                                it.usbDeviceDescription,
                                it.manufacturer,
                                it
                            )
                        }

                    // The header text uses a plural resource, so the count of mapped devices
                    // selects the singular or plural form.
                    val deviceCount = viewModel.stringProvider.getQuantityString(
                        R.string.modem_usb_header,
                        usbModemDevices.size
                    )

                    // The not-found message is set only when there are no devices; otherwise it
                    // stays null.
                    val usbNotFound = when {
                        usbModemDevices.isEmpty() ->
                            AppSession.config.get()!!
                                .errorMessages.get(ErrorMessages.ItemKey.modem_usb)

                        else -> null
                    }

                    val resIcon = when (accessType) {
                        AccessType.Saved -> R.drawable.ic_accesso_dati
                        AccessType.Local -> R.drawable.ic_accesso_diretto
                        AccessType.Remote -> R.drawable.ic_accesso_remoto
                    }

                    val cliForUi = line.cliForUi
                    val lastOperation = AppUtils.formatDate(modem.dev.lastAccessed)

                    val header =
                        ModemHeader(
                            cliForUi, resIcon,
                            lastOperation
                        )
                    // Storage, media server and printer flags are each converted to a switch state
                    // for the toggles.
                    val usbStorageState = modem.usbStorageEnabled.toSwitchState()
                    val serverState = modem.upnpMediaServerState.toSwitchState()
                    val printerState = modem.usbPrinterEnabled.toSwitchState()

                    UsbModemViewModel.ViewState.Local(
                        header,
                        usbStorageState,
                        serverState,
                        printerState,
                        usbNotFound,
                        deviceCount,
                        usbModemDevices
                    )
                }
                fragmentState
            }

            // Resolves the string resource whose id is p1 through the captured fragment.
            16 -> {
                (captured as ChangeKeyFragment).getString(p1 as Int)
            }

            // Same lookup, for the SSID change screen.
            17 -> {
                (captured as ChangeSsidFragment).getString(p1 as Int)
            }

            // Handles a coverage simulation result. The map state is reset to INIT first, whatever
            // the result.
            18 -> {
                val fragment = captured as WizardWifiCoverageFragment
                val result = p1 as SimulationResult
                fragment.getViewModel().simulationMapState.j(WizardWifiCoverageViewModel.SimulationMapState.INIT)
                // Drawing is posted to the chessboard view's queue only for a non-empty result
                // without error, so the task runs after the current UI work.
                if (!result.isEmpty() && !result.hasError()) {
                    fragment.chessBoardView.post(ChessBoardTask(1, fragment, result))
                }
                Unit
            }

            // Back handling for the test wizard: while a test is running the exit dialog is shown
            // instead of closing.
            19 -> {
                val fragment = captured as TestWizardFragment
                if (fragment.getViewModel().isTestRunning) {
                    ExitTestDialog().show(fragment.parentFragmentManager, null)
                } else {
                    fragment.requireActivity().finish()
                }
                Unit
            }

            // Logs the speed test error message and records a tracking error for the speed test
            // service.
            20 -> {
                val viewModel = captured as TestWizardViewModel
                ns.a_2.a.b(
                    "SpeedTest error: ${(p1 as Throwable).message}"
                )
                viewModel.trackError(Triple(Service.TEST_VELOX, Error.ERROR, ""))
                Unit
            }

            // Attempts a text layout from the node's cached state and, when one is produced,
            // appends it to the list passed in; returns whether a layout was added.
            21 -> {
                val node = captured as m1.q_2
                val results = p1 as MutableList<Any?>
                val cache = node.c2()
                // Derives a style from the node's B0 with the g0_2.h value filled in, leaving
                // other fields at the defaults chosen by the mask argument.
                val style = TextStyle.e(node.B0, g0_2.h, 0L, null, 0L, null, 0, 0L, 16777214)
                val layoutDirection: LayoutDirection? = cache.o
                // A layout is built only when layout direction, density, and the cache's j and n
                // values are all present; any one missing yields null.
                val layoutResult: v2.t_2? = if (layoutDirection != null) {
                    val density = cache.i
                    if (density != null) {
                        val text = androidx.compose.ui.text.AnnotatedString(cache.a)
                        if (cache.j != null && cache.n != null) {
                            // The stored constraints value has the bits set in the mask constant
                            // cleared before it is used for layout.
                            val constraints = cache.p and 0x1fffffffcL.inv()
                            val placeholders = emptyList<Any>()
                            val fontFamilyResolver = cache.c
                            val input = androidx.compose.ui.text.p_2(
                                text, style, placeholders, cache.f, cache.e,
                                cache.d, density, layoutDirection, fontFamilyResolver, constraints
                            )
                            val intrinsics = androidx.compose.ui.text.h_2(
                                text, style, placeholders, density,
                                fontFamilyResolver
                            )
                            val paragraph = androidx.compose.ui.text.g_2(intrinsics, constraints, cache.f, cache.d)
                            v2.t_2(input, paragraph, cache.l)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                // The list is changed only on success, so a false return always means nothing was
                // appended.
                if (layoutResult != null) {
                    results.add(layoutResult)
                }
                layoutResult != null
            }

            // Factory body: builds a video view model on the captured repository; p1 is ignored.
            22 -> {
                VideoViewModel(
                    captured as VideoRepository
                )
            }

            // Returns true when the key taken from the destination's e.d is absent from the
            // captured object's l map.
            23 -> {
                val destination = (p1 as p5.l_2)
                !(captured as r5.f_2).l.containsKey(destination.e.d)
            }

            // Builds a remote query error state from the captured Throwable and the save response
            // held in the outcome; the cast throws if the data is not an AGSaveResponse.
            24 -> {
                ModemState.remoteQueryError(
                    captured as Throwable, (p1 as Outcome<*>).getData() as AGSaveResponse
                )
            }

            // Routes the outcome to the data source's success or error callback via fold and
            // returns Unit.
            25 -> {
                val dataSource = captured as ModemDataSource
                val outcome = p1 as Outcome<*>
                outcome.fold(
                    ModemSuccessCallback(dataSource, 1),
                    ModemErrorCallback(dataSource, 1)
                )
                Unit
            }

            else -> {
                // Converts the XML Wi-Fi info into a save response tagged with the repository's
                // CLI and current session id, then adjusts it for cloud use.
                val repository = captured as WifiInfoRepository
                val response = p1 as GetWifiInfoResultResponse
                ResponseMapper.toSaveResponse(
                    AppUtils.parseXml(
                        response.xmlDataResponse,
                        AgWifiInfoSync::class
                    ) as AGResponse,
                    repository.cli,
                    repository.sessionProvider.getSessionId(),
                    ""
                ).apply {
                    cloud = true
                    cloudSessionNotExpired = true
                    // The internet connection state is copied from the browsing session state.
                    dev.setStatoConnessioneInternet(dev.statoSessioneNavigazioneInternet)
                    mobileLineStatus.oduData.setDeviceId(null)
                    // Requires a current modem line; for an FWA line the connection and session
                    // flags, LTE session and SIM state are forced on and the tariff profile is set
                    // to "FWA".
                    if (AppSession.modemLine.get()!!.userLine
                            ?.type === Line.Type.FWA
                    ) {
                        updateStatoConnessioneInternet(true)
                        updateStatoSessioneInternet(true)
                        mobileLineStatus.setLteSession(true)
                        mobileLineStatus.setSimState(true)
                        dev.setProfiloTariffario("FWA")
                        // Indoor or outdoor is decided from the modem type derived from this
                        // response.
                        dev.setTipoConnessione(
                            if (Modem.Type.isFwaIndoor(Modem.typeFromInfo(this)))
                                ConnectionType.FwaIndoor else ConnectionType.FwaOutdoor
                        )
                    }

                    // Normalisation runs after the FWA overrides, so it sees the adjusted values.
                    ResponseNormalizer.normalize(this)
                    // LAN devices with that host name are relabelled as the default gateway with a
                    // networking type and a not-connected status.
                    host.lanDevices.filter { it.hostName == "fritz.box" }
                        .forEach {
                            it.setHostName("default gateway")
                            it.setDeviceType("Networking")
                            it.setHostActive("Non connesso")
                        }
                    // The LAN devices date takes lastAccessed from the host returned by u_2.k0, or
                    // 0 when it returns null.
                    val lanHost = u_2.k0(host.lanDevices) as AGHostInfo?
                    host.lanDevicesDate = lanHost?.lastAccessed ?: 0L

                    // The response is stamped as a remote response at the current time in seconds,
                    // after all other changes.
                    updateDate(AGSaveResponse.ResponseType.Remote, AppUtils.nowSeconds())
                }
            }
        }
    }
}
