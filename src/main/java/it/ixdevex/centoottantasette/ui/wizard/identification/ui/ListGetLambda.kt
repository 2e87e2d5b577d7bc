package it.ixdevex.centoottantasette.ui.wizard.identification.ui

/** Reads the item at the given index; no content type is assigned. */
class ListGetLambda(
    val items: List<Any?>
) : Function1<Any, Any?> {
    /**
     * An index of 2.9 reads item 2. A non-Number throws ClassCastException, and an index outside 0
     * until items.size throws.
     */
    override fun invoke(index: Any): Any? {
        items.get((index as Number).toInt())
        return null
    }
}
