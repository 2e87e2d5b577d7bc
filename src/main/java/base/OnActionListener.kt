package base

/**
 * Receives the action of a tapped popup button or section item, with the data it carries.
 */
interface OnActionListener {
    fun onAction(actionData: Any?, action: String?)
}
