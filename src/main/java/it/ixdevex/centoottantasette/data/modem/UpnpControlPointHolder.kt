package it.ixdevex.centoottantasette.data.modem

import net.mm2d.upnp.ControlPoint
import net.mm2d.upnp.ControlPoint as b_2

internal object UpnpControlPointHolder : () -> b_2 {
    override operator fun invoke(): ControlPoint = ModemDiscovery.createControlPoint()
}
