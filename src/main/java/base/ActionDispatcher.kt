package base

import app.ui.components.ValueCallback

/**
 * A screen that handles the actions of its rows and grid buttons: a tapped item's action reaches
 * [handleAction]; the result of an action that the screen started comes back to [onActionResult].
 */
interface ActionDispatcher<T> : ValueCallback<T> {
    fun handleAction(action: T)

    /** The result of an action the screen started; nothing by default. */
    fun onActionResult(value: Any, actionType: String?) {}

    /** An item without an action does nothing. */
    override fun onAction(value: T?) {
        if (value != null) handleAction(value)
    }
}
