package it.ixdevex.centoottantasette.ui.base

/**
 * Receives the items a list or dialog hands back when the user picks or taps one.
 */
fun interface ActionListener<T> {
    fun onAction(item: T)

    /** The same call under the name that the home shortcuts use. */
    fun onClick(value: T) = onAction(value)
}
