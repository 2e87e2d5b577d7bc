/*
 * Wraps a LineItem lambda as a named function type that forwards each call.
 */
package it.ixdevex.centoottantasette.ui.lineselect

class LineItemCallback(private val callback: (LineItem) -> Unit) : (LineItem) -> Unit {
    override fun invoke(lineItem: LineItem) {
        callback.invoke(lineItem)
    }
}
