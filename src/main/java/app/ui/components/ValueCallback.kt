package app.ui.components

/** Takes the action of a tapped grid or menu item (null when the item has none). */
interface ValueCallback<T> {
    fun onAction(value: T?)
}
