package it.ixdevex.centoottantasette.ui.wizard.coverage

import android.os.Handler
import androidx.compose.foundation.lazy.staggeredgrid.m0_2
import androidx.compose.foundation.s1_2

class ConditionPoller(
    val condition: m0_2,
    val action: s1_2,
    val handler: Handler
) : Runnable {

  /**
   * Runs action once the condition holds; otherwise it reposts itself and checks again after 100
   * ms.
   */
  override fun run() {
    if (condition.invoke() as Boolean) {
      action.invoke()
    } else {
      handler.postDelayed(this, 100) // Re-check every 100ms
    }
  }
}
