// Stand-in for net.mm2d mmupnp (not served by the registry): the IP protocol a control point uses.
// Own code written from the app's callers, with only the members they call.
package net.mm2d.upnp

enum class Protocol { IP_V4_ONLY, DUAL_STACK }
