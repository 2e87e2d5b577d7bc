/*
 * Orders managed devices by lastContactDate read as a Long, in ascending order.
 */
package it.ixdevex.centoottantasette.ui.modem.section.line

import unnamed.GetManagedDeviceResponse

class DeviceTimestampComparator<T> : Comparator<GetManagedDeviceResponse.ManagedDevice> {
    override fun compare(
        o1: GetManagedDeviceResponse.ManagedDevice,
        o2: GetManagedDeviceResponse.ManagedDevice,
    ): Int {
        // Text that doesn't parse as a whole number, such as "abc", counts as 0, so that device
        // sorts before any device with a positive timestamp.
        val date1 = o1.lastContactDate.toLongOrNull() ?: 0L
        return compareValues(date1, o2.lastContactDate.toLongOrNull() ?: 0L)
    }
}
