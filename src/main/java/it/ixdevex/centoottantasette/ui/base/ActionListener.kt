package it.ixdevex.centoottantasette.ui.base

/** Receives the value of a tapped item (a shortcut's action, a chosen row). */
fun interface ActionListener<T> {
    fun onClick(value: T)

    /** The same call under the name that dialogs use. */
    fun onAction(value: T) = onClick(value)
}
