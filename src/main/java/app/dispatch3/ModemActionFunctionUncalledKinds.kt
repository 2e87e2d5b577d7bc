@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import android.content.Context
import android.content.Intent
import androidx.compose.animation.core.g_2
import androidx.compose.animation.core.l2_2
import androidx.compose.animation.core.n2_2
import androidx.compose.foundation.MenuItemClickAction
import androidx.compose.foundation.layout.y0_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.z0_2
import app.util.ComponentFactory
import app.dispatch2.ModemStateStore
import app.helpers.matchesWifiType
import app.tracking.NotificationsTrack
import app.tracking.Tr143TestTracking
import app.tracking.WifiTrack
import app.wifi.WifiScanState
import coil3.disk.DiskLruCache
import coverage.map.CoverageMapData
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.apigw.response.ListCustomerOperationResponse
import it.ixdevex.centoottantasette.model.apigw.response.PushNotificationBodies
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ui.SuccessPopupFactory
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.ui.coverage.CoverageMapActivity
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateCoverageMapViewModel
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.dialog.ModemDialogViewModel
import it.ixdevex.centoottantasette.ui.modem.section.checkup.ModemLineCheckupViewModel
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigurationViewModel
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragmentViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxActivity
import it.ixdevex.centoottantasette.ui.modem.section.usb.UsbModemViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup.WifiBackupViewModel
import it.ixdevex.centoottantasette.utils.Utils

/** Kinds of ModemActionFunction that nothing in the tree constructs, moved out of the class unchanged. */
object ModemActionFunctionUncalledKinds {
    fun kinds(kind: Int, captured: Any?, input: Any?): Any? = when (kind) {
            0 -> {
                val self = captured as NotificationViewModel
                // Expects a Triple of User, login body and ModemLine, in that order.
                val (user, loginBody, modemLine) = input as Triple<*, *, *>
                self.user = user as User
                self.pushNotificationLoginBody = loginBody as PushNotificationBodies.PushNotificationLoginBody
                self.modemLine = modemLine as ModemLine
                return Unit
            }
            1 -> {
                val oldHandler = captured as Function2<Any?, Any?, Any?>
                val it = input as g_2<*, *>
                oldHandler.invoke(it.e.value, l2_2.a.b.invoke(it.f))
                return Unit
            }
            2 -> {
                val modifier = captured as y0_2
                val movingAnalyzedModifier = input as z0_2
                modifier.A0 = (movingAnalyzedModifier as y0_2).B0
                // Always returns false after copying B0 into A0.
                return false
            }
            3 -> {
                // A null handler accepts the drop and returns true.
                val onDrop = captured as e2.g_2?
                return onDrop?.a(input) ?: true
            }
            4 -> {
                val positions = captured as ArrayList<Placeable>
                val placeable = input as Placeable.PlacementScope
                val size = positions.size
                for (i in 0 until size) {
                    // Every placeable in positions is placed at offset (0, 0), in list order.
                    Placeable.PlacementScope.y(placeable, positions[i], 0, 0)
                }
                return Unit
            }
            5 -> {
                val it = input as LayoutCoordinates
                (captured as MutableState<Any?>).value = it
                return Unit
            }
            6 -> {
                val outSlot = captured as k1.a_2
                (input as (k1.a_2) -> Any?).invoke(outSlot)
                return Unit
            }
            7 -> {
                val requestId = captured as Long?
                val it = input as functional.Either<*, *>
                // requestId may be null and is paired unchanged with the input.
                return Pair(requestId, it)
            }
            8 -> {
                (captured as DiskLruCache).x0 = true
                return Unit
            }
            9 -> {
                (captured as i0.k_2).j(input)
                return Unit
            }
            10 -> {
                val covMap = input as CoverageMapData
                val viewModel = captured as CreateCoverageMapViewModel
                viewModel.mapData = covMap
                // floors.first() throws NoSuchElementException on an empty floor list, so the map
                // must have at least one floor. When the first floor has no walls, the default
                // map's walls are used for the scan state.
                var walls = covMap.floors.first().walls
                if (walls.isEmpty()) {
                    walls = CoverageMapActivity.defaultMapData.floors.first().walls
                }
                WifiScanState.walls = walls

                // The map counts as edited if the first floor already has repeaters or repeaters
                // are still pending.
                viewModel.isMapEdited.value = (covMap.floors.first().repeaters.isNotEmpty() || WifiScanState.pendingRepeaters.size > 0)
                val isSaveVisible = viewModel.isSaveVisible
                var visible = false
                // This reads the map's own walls, not the default fallback. A map without walls
                // therefore never shows the save action.
                if (covMap.floors.first().walls.isNotEmpty()) {
                    // Looks for a wall that is neither a thick nor a thin one
                    val otherWall = covMap.floors.first().walls.firstOrNull {
                        it.type != "Muro Spesso" && it.type != "Muro Sottile"
                    }
                    // Save is shown only when both hold: the first floor has a wall of a type
                    // other than the two listed, and pendingFlag is set.
                    if (otherWall != null && CoverageMapActivity.pendingFlag) {
                        visible = true
                    }
                }
                isSaveVisible.value = visible
                return Unit
            }
            11 -> {
                val activity = captured as MainActivity
                when (val either = input as functional.Either<*, *>) {
                    is functional.Either.Success<*> -> {
                        timber.log.Timber.i("Push notification login OK")
                        ComponentFactory.track(NotificationsTrack.NotificationLoginTrack.notificationLogin)
                        activity.prefs.ruLoginDone = true
                    }
                    is functional.Either.Failure<*> -> {
                        timber.log.Timber.i("Push notification login failed")
                        activity.prefs.ruLoginDone = false
                    }
                }
                return Unit
            }
            12 -> {
                val events = (captured as ModemDialogViewModel).events
                val result = input as ModemDialogViewModel.AuthResult
                // Failure shows only the error popup. Success shows its popup and then emits
                // Dismiss, in that order. Any other result emits nothing.
                if (result == ModemDialogViewModel.AuthResult.Failure) {
                    events.onNext(
                        ModemDialogViewModel.Event.ShowPopup(
                            R.string.modem_home_ag_wps_paring_error_message,
                            R.string.popup_ok,
                            R.drawable.ic_ag_wps_ko,
                            false
                        )
                    )
                } else if (result == ModemDialogViewModel.AuthResult.Success) {
                    events.onNext(
                        ModemDialogViewModel.Event.ShowPopup(
                            R.string.modem_home_ag_wps_paring_complete_message,
                            R.string.popup_ok,
                            R.drawable.ic_ag_wps_ok,
                            false
                        )
                    )
                    events.onNext(ModemDialogViewModel.Event.Dismiss)
                }
                return Unit
            }
            13 -> {
                (captured as ModemLineCheckupViewModel).showMessageRes(R.string.loading_generic, false)
                return Unit
            }
            14 -> {
                val viewModel = captured as WifiPlusConfigurationViewModel
                val list = input as ListCustomerOperationResponse
                // Produces one result per entry of userWifiConfig, in order. Each config also
                // appends one item to the current wifiPlusItems value.
                return viewModel.userWifiConfig.map { config ->
                    val items = viewModel.wifiPlusItems.value
                    val title = config.title
                    val msg = config.msg
                    val variableList = list.resourceList.firstOrNull()?.variableList
                    // config.check is a comma-separated list of variable names. Each name is
                    // looked up only in the first resource's variableList. With no resources,
                    // every value is "".
                    val values = config.check.split(",").map { varName ->
                        variableList?.firstOrNull { it.varName == varName }?.varValue ?: ""
                    }
                    // Variables missing from the response count as "", so a check with no "OFF"
                    // value is ENABLED even when nothing was found. Examples: ["ON","OFF"] gives
                    // PARTIALLY_ENABLED, ["OFF",""] gives DISABLED, ["",""] gives ENABLED. split
                    // always returns at least one element, so values is never empty here.
                    val check = when {
                        "OFF" !in values -> WifiPlusConfigurationViewModel.WifiPlusCheck.ENABLED
                        "ON" in values && values.isNotEmpty() -> WifiPlusConfigurationViewModel.WifiPlusCheck.PARTIALLY_ENABLED
                        else -> WifiPlusConfigurationViewModel.WifiPlusCheck.DISABLED
                    }

                    items.add(
                        WifiPlusConfigurationViewModel.WifiPlusConfigItem(
                            title,
                            msg,
                            check,
                            config.name
                        )
                    )
                }
            }
            15 -> {
                val viewModel = captured as InfoModemFragmentViewModel
                val either = input as functional.Either<*, *>
                // Loading is hidden before either branch runs, so it also ends when the result is
                // an error.
                viewModel.resetLoading()
                when (either) {
                    is functional.Either.Success<*> -> {
                        TimModemApplication.getInstance().playStoreReview.onSuccess()
                        viewModel.showPopup(
                            SuccessPopupFactory.makeSuccessPopup(
                                R.string.popup_title_operation_executed,
                                R.string.modem_info_restart_executed
                            ),
                            false
                        )
                    }
                    is functional.Either.Failure<*> -> {
                        val error = either.value as Throwable
                        TimModemApplication.getInstance().playStoreReview.onFailure()
                        viewModel.showError(error)
                    }
                }
                return Unit
            }
            16 -> {
                (captured as UsbModemViewModel).modemResponse =
                    ((input as Pair<*, *>).first as ModemState.Success).response
                return Unit
            }
            17 -> {
                val viewModel = captured as WifiBackupViewModel
                // Tracking is skipped when trackingParams is null. The loading message is shown
                // either way.
                val params = viewModel.modemParams
                if (params != null) {
                    ComponentFactory.track(WifiTrack.WifiBackupTrack.backupList("Backup", params))
                }
                viewModel.showMessageRes(R.string.wifi_wifi_backup_loading_message, false)
                return Unit
            }
            18 -> {
                val server = captured as net.mm2d.upnp.internal.impl.c_2
                val message = input as ml.j_2
                (server.n.b as n2_2).c(MenuItemClickAction(9, server, message))
                return Unit
            }
            19 -> {
                // Returns true only when the key taken from input is absent from l.
                return !(captured as r5.f_2).l.containsKey((input as androidx.navigation.NavDestination).id)
            }
            20 -> {
                val viewModel = captured as HomeFragmentViewModel
                val context = input as Context
                Analytics.track(Tr143TestTracking)
                // Without a current success state, a generic error popup is built from a new,
                // message-less Exception. A missing userLine shows the same not-supported popup as
                // an unsupported line.
                val success = viewModel.modemStateHolder.currentSuccess()
                if (success != null) {
                    val userLine = viewModel.homeInfo.modemLine.userLine
                    if (userLine != null) {
                        if (Utils.isTestVeloxSupported(userLine, success.response)) {
                            context.startActivity(Intent(context, TestVeloxActivity::class.java))
                        } else {
                            viewModel.showPopup(Popup.single(R.string.modem_line_status_test_velox_not_supported), true)
                        }
                    } else {
                        viewModel.showPopup(Popup.single(R.string.modem_line_status_test_velox_not_supported), true)
                    }
                } else {
                    val error = Exception()
                    viewModel.showPopup(
                        ErrorPopupFactory.makeErrorPopup(error, viewModel.homeInfo.config.errorMessages),
                        true
                    )
                }
                return Unit
            }
            22 -> {
                val it = captured as ModemManager
                val repository = it.modemRepository
                val state = input as ModemState
                // Only Success and Error states change the store. Any other state is ignored.
                if (state is ModemState.Success)
                {
                    repository.modemStateStore.write(state)
                    // For local access, the selected line is rebuilt from the current user's line
                    // whose fullNumber equals the modem's cli. If none matches, fromNullable
                    // receives null.
                    if(state.accessType == AccessType.Local)
                    {
                        val response = state.response
                        // Throws if currentUser does not hold a User.
                        val line = (ModemStateStore.userState.get() as User).lines.firstOrNull{
                            it.fullNumber==response.cli
                        }
                        val modemLine = ModemLine.fromNullable(line,response)
                        val selectedLine = it.selectedLine
                        selectedLine.line = modemLine
                        // selectedLine.line is assigned before publish, so it already holds the
                        // new line when publish is called. refreshAll runs only after both.
                        selectedLine.entry.publish(modemLine)
                        ModemStateStore.refreshAll()
                    }
                    ModemManager.trackDiscovery(state.response,state.accessType)
                }
                else if(state is ModemState.Error)
                {
                    val type = state.type
                    val response= (type as? ModemState.SavedResponseHolder)?.savedResponse
                    // An error that still carries a saved response is stored as a Success.
                    // InconsistentCli keeps Local access, and every other error type is marked
                    // Saved.
                    if(response!=null)
                    {
                        val accessType=if(state.type is ModemState.ErrorType.InconsistentCli)
                            AccessType.Local else AccessType.Saved
                        val success = ModemState.Success(response,accessType)
                        repository.modemStateStore.write(success)
                        ModemManager.trackDiscovery(response,accessType)
                    }
                    else if(state.type is ModemState.LocalError)
                    {
                        val response1 = (state.type as ModemState.LocalError).genericResponse
                        val accessType=AccessType.Local
                        val success = ModemState.Success(response1,accessType)
                        repository.modemStateStore.write(success)
                        ModemManager.trackDiscovery((state.type as ModemState.LocalError).genericResponse,accessType)
                    }
                }

                return Unit

            }
            23 -> {
                val band = captured as WifiBand
                val it = input as AGSaveResponse
                // Only the first channel matching the band's type gets autoChannel set. If none
                // matches, nothing changes. GHz24And5 matches the guest type, not a main one.
                val channel = it.wiFiChannel.firstOrNull { channel ->
                    val type = when (band) {
                        WifiBand.GHz24 -> WiFiChannel.WifiType.Main24
                        WifiBand.GHz5 -> WiFiChannel.WifiType.Main5
                        WifiBand.GHz6 -> WiFiChannel.WifiType.Main6
                        WifiBand.GHz24And5 -> WiFiChannel.WifiType.Guest24and5
                    }
                    channel.matchesWifiType(type)
                }
                if(channel!=null)
                    channel.apply {
                        isAutoChannel = true
                    }
                return Unit
            }
        else -> null
    }
}
