package app.ui.components

/** Told which item of a list was tapped. */
fun interface OnItemClickListener<T> {
    fun onItemClick(item: T)
}
