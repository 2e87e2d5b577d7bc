package it.ixdevex.centoottantasette.ui.lineselect

/** Orders line rows by the line number as shown (cliForUi), so the first selected one is stable. */
class ModemLineComparator : Comparator<LineItem> {
    override fun compare(first: LineItem, second: LineItem): Int =
        first.line.cliForUi.compareTo(second.line.cliForUi)
}
