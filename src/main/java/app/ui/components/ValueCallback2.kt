package app.ui.components

/**
 * Callback that receives one value; ListMenuAdapter uses it with Row.
 */
interface ValueCallback2<T> : OnItemClickListener<T> {
    fun accept(value: T)

    /** A list adapter's click is the value handed to [accept]. */
    override fun onItemClick(item: T) = accept(item)
}
