package discovery

/** A device found on the LAN by UPnP, kept until its SSDP max-age runs out: the control point's device. */
typealias ExpiringItem = net.mm2d.upnp.Device
