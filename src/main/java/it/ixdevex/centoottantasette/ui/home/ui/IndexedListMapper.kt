/*
 * Maps a numeric index to the item at that position and passes it to mapper.
 */
package it.ixdevex.centoottantasette.ui.home.ui

import androidx.compose.animation.core.HomeCardLambdas

class IndexedListMapper(val mapper: HomeCardLambdas, val items: List<*>) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val index = (p1 as Number).toInt()
        return mapper.invoke(items[index])
    }
}
