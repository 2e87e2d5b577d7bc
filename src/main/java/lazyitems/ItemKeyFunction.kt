package lazyitems

/** The key of a lazy list's item: [keyOf] applied to the item at the index. */
class ItemKeyFunction(val keyOf: (Any?) -> Any?, val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyOf(items[index])!!
}
