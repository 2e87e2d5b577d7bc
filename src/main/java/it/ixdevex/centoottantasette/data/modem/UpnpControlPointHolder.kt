/*
 * Supplies the lazily created ControlPoint by delegating to ModemDiscovery.createControlPoint.
 */
package it.ixdevex.centoottantasette.data.modem

import net.mm2d.upnp.ControlPoint

internal object UpnpControlPointHolder : () -> ControlPoint {
    override operator fun invoke(): ControlPoint = ModemDiscovery.createControlPoint()
}
