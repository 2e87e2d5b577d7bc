/*
 * Declares an SsdpPacket implementation with no members of its own.
 */
package app.ssdp

import discovery.SsdpPacket

class EmptySsdpMessage : SsdpPacket
