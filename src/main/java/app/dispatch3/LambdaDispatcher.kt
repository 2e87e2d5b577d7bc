/*
 * Runs one of several behaviours chosen by the integer kind, with data as the captured value and
 * the invoke argument as input. Kinds 7 and 25 update existing objects and return Unit. Kind 16
 * builds a USB details UI state, kind 24 creates a shortcut view model, and every other kind
 * returns data as a save response. Each branch casts with as, so a kind paired with the wrong data
 * or argument type throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import app.helpers.DataUtils
import app.modem.wifi.ChannelSelectionViewModel
import app.preferences.UserPreferences
import it.ixdevex.centoottantasette.ui.home.shortcuts.reorder.HomeShortcutModalViewModel
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.sameMac
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGUsbInfo
import it.ixdevex.centoottantasette.server.response.modem.model.Devices
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import it.ixdevex.centoottantasette.ui.modem.section.usbdetails.UsbDetailsViewModel

/**
 * Function object whose body is selected by [kind], with [data] as the captured value.
 */
class LambdaDispatcher(@JvmField val data: Any?, @JvmField val kind: Int): (Any?) -> Any? {

    /**
     * Stores usbInfo as data with kind 16, so invoke later takes the USB details branch.
     */
    constructor(model: UsbDetailsViewModel, usbInfo: AGUsbInfo) : this(usbInfo, 16)

    override operator fun invoke(p0: Any?): Any? {
        when (kind) {
            7 -> {
                val viewModel = data as ChannelSelectionViewModel
                val success = p0 as ModemState.Success
                // The argument must be a ModemState.Success; its response CLI is copied into the
                // view model.
                viewModel.cli = success.response.cli
                return Unit
            }

            16 -> {
                val usbInfo = data as AGUsbInfo
                // Expects a Pair of ModemState.Success and ModemLine in that order; either cast
                // fails otherwise.
                val pair = p0 as Pair<*, *>
                val modemState = pair.component1() as ModemState.Success
                val line = pair.component2() as ModemLine
                val response = modemState.response
                val accessType = modemState.accessType
                val cliForUi = line.cliForUi
                val syncText = DataUtils.formatEpochSeconds(response.dev.lastAccessed)
                // Each of the three access types maps to its own header icon.
                val iconRes = when (accessType) {
                    AccessType.Saved -> {
                        R.drawable.ic_accesso_dati
                    }
                    AccessType.Local -> {
                        R.drawable.ic_accesso_diretto
                    }
                    AccessType.Remote -> {
                        R.drawable.ic_accesso_remoto
                    }
                }
                val header = LineStatusHeader(cliForUi, iconRes, syncText)
                return UsbDetailsViewModel.UiState(
                    header,
                    when (usbInfo.deviceType) {
                        AGUsbInfo.DeviceType.Printer -> {
                            Devices.getDeviceIconRes("Stampante")
                        }
                        AGUsbInfo.DeviceType.Storage -> {
                            Devices.getDeviceIconRes("Hard Disk")
                        }
                        AGUsbInfo.DeviceType.Unknown -> {
                            Devices.getDeviceIconRes("Dispositivo USB")
                        }
                    },
                    when (usbInfo.deviceType) {
                        AGUsbInfo.DeviceType.Printer -> {
                            R.string.modem_usb_details_type_printer
                        }
                        AGUsbInfo.DeviceType.Storage -> {
                            R.string.modem_usb_details_type_storage
                        }
                        AGUsbInfo.DeviceType.Unknown -> {
                            R.string.modem_usb_details_type_usb
                        }
                    },
                    usbInfo.usbDeviceDescription ?: "",
                    usbInfo.manufacturer.orEmpty(),
                    usbInfo.deviceClass.orEmpty(),
                    usbInfo.version.orEmpty(),
                    usbInfo.deviceSharingAddress.orEmpty()
                )
            }

            24 -> {
                // Ignores the argument and builds the view model from the captured preferences.
                return HomeShortcutModalViewModel(data as UserPreferences)
            }

            25 -> {
                val hostToUpdate = data as AGHostInfo
                val response = p0 as AGSaveResponse
                // Rewrites the response's LAN device list in place. With devices [A, B, C] and a
                // host matching B by sameMac, deleting gives [A, C] and updating gives [A, host,
                // C].
                if (hostToUpdate.deleteThisHost) {
                    //remove device
                    response.host.lanDevices =
                        response.host.lanDevices.filter {
                            !it.macAddress.sameMac(hostToUpdate.macAddress)
                        }
                } else {
                    //update device
                    response.host.lanDevices = response.host.lanDevices.map { device ->
                        if (device.macAddress.sameMac(hostToUpdate.macAddress)) {
                            // For a mesh host, the first repeater whose macEthernet, macToModem24
                            // or macToModem5 equals the host MAC in upper case gets its site set
                            // to ubicazione. This is an exact string match, not sameMac, and
                            // nothing changes if no repeater matches.
                            if (hostToUpdate.isMesh) {
                                response.repeaterDevice.find { d ->
                                    listOf(
                                        d.macEthernet,
                                        d.macToModem24,
                                        d.macToModem5
                                    ).contains(hostToUpdate.macAddress.uppercase())
                                }?.site = hostToUpdate.ubicazione
                            }
                            // Every entry matching the MAC is replaced by the hostToUpdate object
                            // itself.
                            hostToUpdate
                        } else device
                    }
                }
                return Unit
            }

            else -> {
                // Any other kind ignores the argument and returns data cast to a save response.
                return data as AGSaveResponse
            }
        }
    }
}
