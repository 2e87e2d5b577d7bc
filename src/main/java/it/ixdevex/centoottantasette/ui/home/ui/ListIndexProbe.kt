/*
 * Reads items at a numeric index, ignores the item and returns null.
 */
package it.ixdevex.centoottantasette.ui.home.ui

class ListIndexProbe(val items: List<*>) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val index = (p1 as Number).toInt()
        items[index]
        return null
    }
}
