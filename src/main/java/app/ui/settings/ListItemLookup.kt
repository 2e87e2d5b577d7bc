/*
 * Maps a list index to a value by applying mapLogic to the element at that index.
 */
package app.ui.settings

import app.dispatch3.ActionLambda

class ListItemLookup(
    @JvmField val mapLogic: ActionLambda,
    @JvmField val data: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val item = this.data[index]
        return this.mapLogic.invoke(item)
    }
}
