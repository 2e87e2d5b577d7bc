/*
 * Turns hosts reported by the modem into grid items. It builds one Device item per host, labels
 * groups with a count summary, and wraps loading, empty and status states in Item subtypes. The
 * DeviceItemsMaker base class drives these overrides, grouping hosts by their ubicazione key.
 * Padding items fill out the grid's first row.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.list.grid

import grouping.DeviceGroup
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.countsFor
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.ui.accessstatus.AccessStatus
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DeviceItemsMaker
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemViewModel
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.grid.GridDevices.Item

class GridDeviceItemsMaker(
    private val columns: Int
) : DeviceItemsMaker<String, Item>() {

    /**
     * Read once, when the maker is built, from the current app config.
     */
    private val deviceTypeByClass =
        Session.appConfig.current().modem.deviceClass2tipoDispositivo.devices


    override fun makeGroupItem(key: DeviceGroup<*>, items: LinkedHashMap<String, List<Item>>): Item =
        Item.Group(key, items)

    override fun makeGroupHeader(key: String, summary: Int, total: Int): Item {
        // A group keyed "abitazione", in any letter case, gets a separate no-location header type.
        return if (key.equals("abitazione", ignoreCase = true)) {
            Item.NoLocationHeader("Senza ubicazione ($summary/$total)")
        } else {
            Item.GroupHeader("$key ($summary/$total)")
        }
    }

    override fun makeGridItems(userDeviceMacAddress: String, items: List<AGHostInfo>): List<Item> {
        val list = mutableListOf<Item>()

        for (it in items) {
            val (countFor2, countFor5) = it.countsFor(userDeviceMacAddress)

            // Uses deviceName unless it is null or empty, then hostName, then an empty string.
            val name = it.deviceName.takeIf { !it.isNullOrEmpty() } ?: it.hostName ?: ""
            // Active hosts are drawn at full opacity and inactive ones at 0.3. Mesh values other
            // than R1 to R5 give no drawable. The last flag is true only for a "Host" whose
            // deviceClass has a configured entry.
            list += Item.Device(
                countFor2,
                countFor5,
                if (it.isActive) 1.0f else 0.3f,
                it.macAddress,
                name,
                it.deviceType,
                when (it.meshConnectedDevice) {
                    "R1" -> R.drawable.r1
                    "R2" -> R.drawable.r2
                    "R3" -> R.drawable.r3
                    "R4" -> R.drawable.r4
                    "R5" -> R.drawable.r5
                    else -> null
                },
                it.deviceType == "Host" && deviceTypeByClass[it.deviceClass] != null
            )
        }

        // With 3 columns and 7 items, (3 - 1) % 3 = 2 padding items; with 6 items, (3 - 0) % 3 =
        // 0. columns must be non-zero.
        val noOfMissingItems = (columns - items.size % columns) % columns
        val emptyItems = MutableList<Item>(noOfMissingItems) { Item.Padding }

        // Padding goes before the devices, so the short row is the first one.
        return emptyItems + list
    }

    override fun makeLoadingItem() = Item.Loading
    override fun makeEmptyItem() = Item.Empty
    override fun mapDevicesStatus(devicesStatus: DevicesModemViewModel.DevicesStatus) =
        Item.DevicesStatus(devicesStatus)

    override fun mapAccessStatus(accessStatus: AccessStatus) = Item.AccessStatus(accessStatus)


    override val groupKeySelector: (AGHostInfo) -> String = { host -> host.ubicazione }
}
