/*
 * A Runnable that re-posts itself on the Handler every 100 ms until the condition is true, then
 * runs the action once.
 */
package it.ixdevex.centoottantasette.ui.wizard.coverage

import android.os.Handler

class ConditionPoller(
    val condition: () -> Any?,
    val action: () -> Unit,
    val handler: Handler
) : Runnable {

  override fun run() {
    if (condition.invoke() as Boolean) {
      action.invoke()
    } else {
      handler.postDelayed(this, 100) // Re-check every 100ms
    }
  }
}
