/*
 * Maps any error to a new, empty, mutable device list.
 */
package it.ixdevex.centoottantasette.ui.modem.section.traffic

private object EmptyDeviceListOnError : Function1<Throwable, List<TrafficDevice>> {

    override fun invoke(error: Throwable) = ArrayList<TrafficDevice>()
}
