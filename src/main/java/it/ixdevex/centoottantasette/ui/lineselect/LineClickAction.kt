/*
 * Binds a line to its click callback as a parameterless function.
 */
package it.ixdevex.centoottantasette.ui.lineselect

class LineClickAction(
    private val onLineClick: (LineItem) -> Unit,
    private val line: LineItem
) : () -> Unit {
    override fun invoke() {
        onLineClick(line)
    }
}
