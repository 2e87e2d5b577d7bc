/*
 * Keeps the hosting view's screen awake while this composable is in the composition, and clears
 * the flag when it leaves.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView

@Composable
fun KeepScreenOn() {
  val view = LocalView.current
  DisposableEffect(Unit) {
    view.keepScreenOn = true
    onDispose {
      view.keepScreenOn = false
    }
  }
}
