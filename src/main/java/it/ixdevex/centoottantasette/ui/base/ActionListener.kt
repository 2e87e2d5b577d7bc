package it.ixdevex.centoottantasette.ui.base

/**
 * Receives the items a list or dialog hands back when the user picks or taps one.
 */
interface ActionListener<T> {
    fun onAction(item: T)
}
