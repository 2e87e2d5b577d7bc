package it.ixdevex.centoottantasette.ui.modem.section.line

import it.ixdevex.centoottantasette.ui.wizard.coverage.CoverageTestVsSimulationFragment

/**
 * Kind 0 orders AdviceItems by suggestion.index, and any other kind orders the coverage RSSI results by
 * roomName. Both elements must have the kind's type.
 */
class IndexComparator(private val kind: Int) : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return when (kind) {
            0 -> {
                // The casts reject null elements, even though the signature accepts them.
                compareValues(
                (o1 as LineStatusAdapter.LineStatusItem.Advice).suggestion.index, (o2 as LineStatusAdapter.LineStatusItem.Advice).suggestion.index
                )
            }
            else -> {
                compareValues((o1 as CoverageTestVsSimulationFragment.TestVsSimulationCoverageRssiResultUi).roomName, (o2 as CoverageTestVsSimulationFragment.TestVsSimulationCoverageRssiResultUi).roomName)
            }
        }
    }
}
