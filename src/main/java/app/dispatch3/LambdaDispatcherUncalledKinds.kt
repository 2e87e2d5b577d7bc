@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import android.content.Context
import androidx.camera.core.impl.m_2
import androidx.compose.foundation.text.a1_2
import androidx.compose.foundation.text.input.internal.g_2
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.autofill.n_2
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.GatewayApi
import coveragelist.CoverageDeviceItem
import coveragelist.CoverageDevicesAdapter
import app.devicelist.DevicesGridAdapter
import app.helpers.DataUtils
import geometry.BoundingBox
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.modem.StatsManager
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.SuccessPopupFactory
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGUsbInfo
import it.ixdevex.centoottantasette.server.response.modem.model.Devices
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.ui.assistenza.ticket.list.TicketListFragmentViewModel
import it.ixdevex.centoottantasette.ui.coverage.ui.wallmap.WallCoverageMapFragment
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.section.ModemSectionViewModel
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesSpanSizeLookup
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveWirelessFragment
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui.PauseEffectResult
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel
import it.ixdevex.centoottantasette.ui.modem.section.usbdetails.UsbDetailsViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup.WifiBackupViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidViewModel
import it.ixdevex.centoottantasette.ui.startup.loading.StartupLoadingViewModel
import it.ixdevex.centoottantasette.ui.wizard.coverage.CoverageItemComparator
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageFragment
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import kotlin.math.max
import kotlin.math.min
import logging.Logger
import functional.Either as Outcome
import shapes.RectBuilder
import app.dispatch2.ModemStateStore
import io.reactivex.disposables.Disposable
import support.CoordinatesHelper
import app.util.ComponentFactory
import app.tracking.WifiTrack

/** Kinds of LambdaDispatcher that nothing in the tree constructs, moved out of the class unchanged. */
object LambdaDispatcherUncalledKinds {
    fun kinds(kind: Int, data: Any?): Any? = when (kind) {
            0 -> {
                val model = data as NotificationViewModel
                model.showMessage("", true)
                return Unit
            }
            1 -> {
                val store = data as Map<*, *>
                val entry = p0 as Map.Entry<*, *>
                return buildString {
                    // A map that contains itself as a key or value prints "(this Map)" there
                    // instead of recursing into its own string form.
                    append(if (entry.key === store) "(this Map)" else entry.key)
                    append('=')
                    append(if (entry.value === store) "(this Map)" else entry.value)
                }
            }
            2 -> {
                val state = data as a1_2
                val coordinates = p0 as LayoutCoordinates
                state.d()?.c = coordinates
                return Unit
            }
            3 -> {
                val adapter = data as g_2
                val autofillValue = p0 as n_2
                adapter.E0.t.value = true
                adapter.E0.s.value = true
                g_2.f2(adapter.E0, autofillValue.a() as String, adapter.F0)
                return true
            }
            4 -> {
                val selectionManager = data as TextFieldSelectionManager
                val layoutCoordinates = p0 as LayoutCoordinates
                val selectionHandleState = selectionManager.d
                var visualRect = BoundingBox.EMPTY
                // Offsets are two floats packed into a Long: x in the high 32 bits, y in the low 32 bits.
                val contentRect = if (selectionHandleState != null && !selectionHandleState.p) {
                    // The Long from o().b carries two Ints: the high 32 bits pick the start handle
                    // position and the low 32 bits pick the end handle position.
                    val startHandlePosition = selectionManager.b.b((selectionManager.o().b shr 32).toInt())
                    val endHandlePosition = selectionManager.b.b((selectionManager.o().b and 0xffffffffL).toInt())
                    val startTextPos: Long = selectionManager.d?.c()?.e0(selectionManager.m(true)) ?: 0L
                    val endTextPos: Long = selectionManager.d?.c()?.e0(selectionManager.m(false)) ?: 0L
                    val startLeading = selectionManager.d?.c()?.let {
                        val top = selectionHandleState.d()?.a?.cursorRect(startHandlePosition)?.top ?: 0.0f
                        // Builds an offset with x = 0 and y = the cursor top, passes it through
                        // e0, and keeps only the low (y) half. For a top of 12f, the Long has zero
                        // high bits and the raw bits of 12f low.
                        Float.fromBits(
                            (it.e0((0.0f.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL))
                                and 0xffffffffL).toInt()
                        )
                    } ?: 0.0f
                    val endLeading = selectionManager.d?.c()?.let {
                        val top = selectionHandleState.d()?.a?.cursorRect(endHandlePosition)?.top ?: 0.0f
                        Float.fromBits(
                            (it.e0((0.0f.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL))
                                and 0xffffffffL).toInt()
                        )
                    } ?: 0.0f
                    val startOffsetX = Float.fromBits((startTextPos shr 32).toInt())
                    val endOffsetX = Float.fromBits((endTextPos shr 32).toInt())
                    // The bottom is the larger y of the two converted handle offsets, so the box
                    // covers whichever handle sits lower.
                    val bottom = max(
                        Float.fromBits((startTextPos and 0xffffffffL).toInt()),
                        Float.fromBits((endTextPos and 0xffffffffL).toInt())
                    )
                    // min/max keep left ≤ right and top ≤ bottom whichever handle comes first. The
                    // bottom is pushed down by 25 × density, so a density of 2.0 adds 50.
                    BoundingBox(
                        min(startOffsetX, endOffsetX),
                        min(startLeading, endLeading),
                        max(startOffsetX, endOffsetX),
                        selectionHandleState.a.g.density * 25 + bottom
                    )
                } else {
                    // With no handle state, or when its p flag is set, the content rectangle stays
                    // BoundingBox.EMPTY.
                    visualRect
                }
                // If d or its c() is null, the whole call yields null instead of a rectangle.
                val handleLayoutCoords = selectionManager.d?.c() ?: return null
                // Both coordinate objects must report c() as true. Otherwise the result stays
                // EMPTY even when contentRect was computed.
                if (handleLayoutCoords.c() && layoutCoordinates.c()) {
                    val topLeft = contentRect.topLeft
                    visualRect = RectBuilder.fromOffsetAndSize(
                        layoutCoordinates.z(CoordinatesHelper.resolve(handleLayoutCoords), topLeft),
                        contentRect.size
                    )
                }
                return visualRect
            }
            5 -> {
                val model = data as TestVeloxViewModel
                val apiResult = p0 as Outcome<*, *>
                // Outcome is expected to be only Success or Failure. Any other subtype throws.
                when (apiResult) {
                    is Outcome.Success<*> -> {
                        model.onResults(apiResult.value as List<*>, null)
                    }
                    is Outcome.Failure<*> -> {
                        val error = apiResult.value as Throwable
                        Logger.instance.error(error)
                        // On failure the error is logged and onResults still runs with an empty
                        // list, so callers always receive a result.
                        model.onResults(emptyList<Any>(), error)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            6 -> {
                val model = data as StartupLoadingViewModel
                val apiResult = p0 as Outcome<*, *>
                when (apiResult) {
                    is Outcome.Success<*> -> {
                        // The flag records the last registration outcome, so a failure resets it
                        // to false.
                        model.prefs.ruRegistrationDone = true
                        Logger.instance.log("Push notification registration OK")
                    }
                    is Outcome.Failure<*> -> {
                        model.prefs.ruRegistrationDone = false
                        Logger.instance.log("Push notification registration failed")
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            8 -> {
                val viewModel = data as TicketListFragmentViewModel
                val msisdn = p0 as String
                val repository = viewModel.apiGwRepository
                // Every %msisdn% in the path is replaced with the given number.
                return (repository.api as GatewayApi)
                    .getTicketList("api/ticketmgm/%msisdn%/listaticket".replace("%msisdn%", msisdn))
                    .toApiGwEitherSingle()
            }

            9 -> {
                val fragment = data as WallCoverageMapFragment
                it.ixdevex.centoottantasette.ui.coverage.ui.wallmap.WallMapViewModel.updateWalls(fragment.binding.chessBoard)
                return Unit
            }

            10 -> {
                (data as MainActivity).onItemSelected(p0 as Int)
                return Unit
            }

            11 -> {
                val viewModel = data as ModemSectionViewModel
                val success = p0 as ModemState.Success
                val headerState = viewModel.headerState
                // A null modem line fails this cast, so this branch assumes the line is already
                // stored.
                val line = ModemStateStore.lineState.get() as ModemLine
                val accessType = success.accessType
                val cliForUi = line.cliForUi
                // The header shows the current time here, while kinds 16 and 18 show
                // dev.lastAccessed from the response.
                val syncText = DataUtils.formatEpochSeconds(DataUtils.currentTimeSeconds())
                val iconRes = when (accessType) {
                    AccessType.Saved -> R.drawable.ic_accesso_dati
                    AccessType.Local -> R.drawable.ic_accesso_diretto
                    AccessType.Remote -> R.drawable.ic_accesso_remoto
                }
                headerState.value = LineStatusHeader(cliForUi, iconRes, syncText)
                viewModel.uiState.value = ModemSectionViewModel.Loaded(success.response)
                // A null isAlreadyDiscovered counts as not discovered. Discovery still needs a
                // non-empty deviceId.
                if (success.response.mobileLineStatus.oduData.isAlreadyDiscovered != true) {
                    val deviceId = success.response.mobileLineStatus.oduData.deviceId
                    if (deviceId != null && deviceId.length > 0) {
                        viewModel.discoverOdu()
                    }
                }
                return Unit
            }

            12 -> {
                @Suppress("UNCHECKED_CAST")
                val onDeviceClick = data as (Any?) -> Unit
                val ctx = p0 as Context
                val view = RecyclerView(ctx, null)
                // The grid has 3 columns. Span sizes come from DevicesSpanSizeLookup, which reads
                // the same adapter.
                val manager = GridLayoutManager(ctx, 3)
                val devicesAdapter = DevicesGridAdapter(onDeviceClick)
                manager.spanSizeLookup = DevicesSpanSizeLookup(devicesAdapter)
                view.layoutManager = manager
                view.adapter = devicesAdapter
                return view
            }

            13 -> {
                val f = data as ImproveWirelessFragment
                f.viewModel.showMessageRes(R.string.loading_generic, false)
                return Unit
            }

            14 -> {
                val success = data as ModemState.Success
                val response = p0 as AGSaveResponse
                // The save response's device list is replaced by the one from the current state.
                response.host.lanDevices = success.response.host.lanDevices
                return Unit
            }

            15 -> {
                val counter = data as MutableIntState
                // Each call raises the counter by one before returning a new PauseEffectResult.
                counter.intValue = counter.intValue + 1
                return PauseEffectResult()
            }

            17 -> {
                val viewModel = data as WifiBackupViewModel
                val either = p0 as Outcome<*, *>
                val trackingContext = viewModel.modemParams
                if (trackingContext != null) {
                    // An event is sent only when a tracking context exists. It records whether the
                    // save succeeded.
                    ComponentFactory.track(WifiTrack.WifiBackupTrack.backupResult(false, either is Outcome.Success<*>, trackingContext))
                }
                // Loading is hidden before either popup is shown, on success and on failure alike.
                viewModel.resetLoading()
                if (either is Outcome.Success<*>) {
                    val preferences = TimModemApplication.instance.appComponent.sessionStore
                    // A successful backup adds 4 to the stored positive action count.
                    preferences.reviewCounter += 4
                    viewModel.showPopup(
                        SuccessPopupFactory.makeSuccessPopup(
                            R.string.wifi_wifi_backup_save_title,
                            R.string.generic_regman_success,
                            R.string.ok,
                            "action_backup_success"
                        ),
                        false
                    )
                } else if (either is Outcome.Failure<*>) {
                    val error = either.value as Throwable
                    TimModemApplication.instance.playStoreReview.onFailure()
                    val errorMessages = (ModemStateStore.configState.get() as Config).errorMessages
                    // The error popup text is chosen from the config's errorMessages for this
                    // error.
                    viewModel.showPopup(ErrorPopupFactory.makeErrorPopup(error, errorMessages), false)
                } else {
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }

            18 -> {
                val viewModel = data as RepeaterViewModel
                val pair = p0 as Pair<*, *>
                val modemState = pair.component1() as ModemState.Success
                val line = pair.component2() as ModemLine
                // Only failures while building the state are caught and turned into LoadFailed.
                // The casts of the pair above still throw.
                try {
                    val response = modemState.response
                    val accessType = modemState.accessType
                    val cliForUi = line.cliForUi
                    val syncText = DataUtils.formatEpochSeconds(response.dev.lastAccessed)
                    val iconRes = when (accessType) {
                        AccessType.Saved -> R.drawable.ic_accesso_dati
                        AccessType.Local -> R.drawable.ic_accesso_diretto
                        AccessType.Remote -> R.drawable.ic_accesso_remoto
                    }
                    val header = LineStatusHeader(cliForUi, iconRes, syncText)
                    val modemItem = RepeaterViewModel.buildModemItem(modemState.response)
                    val meshData = modemState.response.meshData
                    val repeaters = viewModel.buildRepeaters(meshData, modemState.response.repeaterDevice)
                    val wiFiChannel = modemState.response.wiFiChannel
                    val connectedCount = modemState.response.host.lanDevices
                        .filter { it.hostActive == "Connesso" }
                        .size
                    viewModel.uiState.onNext(
                        RepeaterViewModel.UiState.Loaded(header, modemItem, repeaters, wiFiChannel, connectedCount)
                    )
                } catch (e: Exception) {
                    viewModel.errors.onNext(RepeaterViewModel.Event.LoadFailed)
                }
                return Unit
            }

            19 -> {
                val model = data as ChangeSsidViewModel
                model.showMessageRes(R.string.modem_change_ssid_loading, false)
                return Unit
            }

            20 -> {
                val fragment = data as WizardWifiCoverageFragment
                val state = p0 as WizardWifiCoverageViewModel.UiState
                val devicesRecycler = fragment.binding.coverageContent.devicesSection.devicesRecycler
                val list: List<CoverageDeviceItem> = if (state.showDevices) {
                    val model = fragment.viewModel
                    val items = ArrayList<CoverageDeviceItem>()
                    val devicesByBand = model.devicesByBand
                    // Only the 2.4 GHz list is read. getValue throws if devicesByBand has no entry
                    // for that band.
                    val primary = devicesByBand.getValue(WifiBand.GHz24).firstOrNull { it.isPrimary }
                    if (primary != null) {
                        items.add(CoverageDeviceItem(primary.name))
                    }
                    val withRepeaters = devicesByBand.getValue(WifiBand.GHz24).filter { it.repeaters.isNotEmpty() }
                    for (device in withRepeaters) {
                        for (repeater in device.repeaters) {
                            val label = m_2.c(repeater.label, "R", if (repeater.isEthernet) " ETH" else "")
                            items.add(CoverageDeviceItem(device.name, R.drawable.ic_mio_repeater, label))
                        }
                    }
                    // Sorting is skipped for zero or one item, since the order cannot change.
                    if (items.size > 1) {
                        items.sortWith(CoverageItemComparator())
                    }
                    items.toList()
                } else {
                    emptyList()
                }
                devicesRecycler.adapter = CoverageDevicesAdapter(list)
                // Bottom padding is added only while devices are shown, so an empty list leaves no
                // gap.
                devicesRecycler.setPadding(
                    0, 0, 0,
                    if (state.showDevices)
                        devicesRecycler.resources.getDimensionPixelSize(R.dimen.margin_standard_half)
                    else 0
                )
                return Unit
            }

            21 -> {
                // Pairs the captured Long with the result so both travel downstream together.
                return Pair(data as Long, p0 as Outcome<*, *>)
            }

            22 -> {
                (data as Disposable).dispose()
                return Unit
            }

            23 -> {
                val model = data as WizardFwaViewModel
                val response = p0 as AGSaveResponse
                StatsManager.addFwaTestReport(response, model.testReport)
                // Monitoring starts only when the config's monitoringHdmfe flag is set. The test
                // report is stored either way.
                if ((ModemStateStore.configState.get() as Config).modem.monitoringHdmfe) {
                    model.startMonitoring()
                }
                return Unit
            }

        else -> null
    }
}
