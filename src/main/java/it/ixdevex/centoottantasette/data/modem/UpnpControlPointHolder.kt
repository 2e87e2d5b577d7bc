package it.ixdevex.centoottantasette.data.modem

import net.mm2d.upnp.b_2

internal object UpnpControlPointHolder : () -> b_2 {
    override operator fun invoke(): b_2 = DiscoveryHelper.createControlPoint()
}
