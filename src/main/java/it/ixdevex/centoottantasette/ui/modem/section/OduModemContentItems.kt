package it.ixdevex.centoottantasette.ui.modem.section

/**
 * Content type of the item at the given index.
 */
internal class OduModemContentItems(private val contentType: Function1<CachedEntry, Any?>, private val items: List<CachedEntry>) : Function1<Int, Any?> {
    /**
     * index must lie within items; an out-of-range index throws instead of returning null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
