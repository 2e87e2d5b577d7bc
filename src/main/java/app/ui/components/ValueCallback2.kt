package app.ui.components

/**
 * Callback that receives one value; ListMenuAdapter uses it with Row.
 */
interface ValueCallback2<T> {
    fun accept(value: T)
}
