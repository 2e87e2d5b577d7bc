/*
 * Works as a function on a modem response and removes, in place, the first repeater whose id
 * matches the view model's repeaterId; without a match the list stays unchanged.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater

import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice

internal class DeleteUpdate(private val model: RepeaterDetailFragmentViewModel) :
    (AGSaveResponse) -> Unit {
    override fun invoke(updateResponse: AGSaveResponse) {
        val repeaterDevices = updateResponse.repeaterDevice
        val repeaterDevice: RepeaterDevice? = repeaterDevices.firstOrNull {
            it.id == model.repeaterId
        }
        if (repeaterDevice != null) repeaterDevices.remove(repeaterDevice)
    }
}
