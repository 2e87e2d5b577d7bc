/*
 * Orders items by the room of WifiCoverageViewModel.UiCoverageMeasure; any other type fails the
 * cast.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage

class SsidComparator<T> : Comparator<T> {
    override fun compare(p1: T, p2: T): Int {
        return compareValues((p1 as WifiCoverageViewModel.UiCoverageMeasure).room, (p2 as WifiCoverageViewModel.UiCoverageMeasure).room)
    }
}
