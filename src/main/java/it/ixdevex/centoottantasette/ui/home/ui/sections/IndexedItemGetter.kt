package it.ixdevex.centoottantasette.ui.home.ui.sections

import java.util.ArrayList

class IndexedItemGetter(val items: ArrayList<Any?>) : (Int) -> Any? {
    // Looks the item up by index, but always yields null
    override fun invoke(index: Int): Any? {
        // An index outside 0 until items.size still throws IndexOutOfBoundsException.
        items.get(index)
        return null
    }
}
