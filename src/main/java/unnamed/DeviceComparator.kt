package unnamed

/**
 * Order of the managed devices that the platform lists for a line (the R8-merged comparator; kind 6
 * is the one the tree constructs): the device that contacted the platform last comes first. The
 * dates are ISO-8601 strings, so their text order is their time order; a missing date sorts last.
 */
class DeviceComparator(@JvmField val kind: Int) : Comparator<GetManagedDeviceResponse.ManagedDevice> {
    override fun compare(a: GetManagedDeviceResponse.ManagedDevice, b: GetManagedDeviceResponse.ManagedDevice): Int =
        b.lastContactDate.compareTo(a.lastContactDate)
}
