/*
 * Picks from a host list the first host whose MAC address matches the device's own MAC, ignoring
 * case, and returns null when hosts is null or nothing matches.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import it.ixdevex.centoottantasette.server.coverage.HostDeviceInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo

class RssiHostMatcher(
    private val model: TestWizardViewModel
) : Function1<HostDeviceInfo, AGHostInfo?> {
    override fun invoke(devices: HostDeviceInfo): AGHostInfo? {
        return devices.hosts?.firstOrNull {
            it.mACAddress
                .equals(model.wifiInfoProvider.getMacAddress(), true)
        }
    }
}
