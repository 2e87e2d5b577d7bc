/*
 * Pairs a room name with its device count for display.
 */
package coverage.map

data class DevicesNumInRoom(
    val room: String,
    val numDevices: Int,
) {
    override fun toString(): String {
        return "CoverageMapDevicesNumInRoom(room=$room, numDevices=$numDevices)"
    }
}
