/*
 * Refreshes the screen rectangles kept in WifiScanState once the fragment's scroll view lands on
 * one exact vertical offset.
 */
package it.ixdevex.centoottantasette.ui.wizard.coverage

import android.view.View
import app.wifi.WifiScanState

class ChessBoardScrollListener(
    val scrollTargetY: Int,
    val fragment: WizardWifiCoverageFragment
) : View.OnScrollChangeListener {

  override fun onScrollChange(
      v: View,
      scrollX: Int,
      scrollY: Int,
      oldScrollX: Int,
      oldScrollY: Int
  ) {
    // Only an exact match triggers, so a scroll that jumps past scrollTargetY does nothing.
    if (scrollY == scrollTargetY) {

      for (roomView in WifiScanState.pendingRepeaters) {
        roomView.refreshViewRect()
      }
      for (deviceView in WifiScanState.deviceList) {
        deviceView.getMainImageGlobalVisibleRect()
        fragment.chessBoardView.getGlobalVisibleRect(deviceView.visibleRect)
      }
      // Removing the listener makes the refresh run only once.
      fragment.binding.lockableScroll.setOnScrollChangeListener(null)
    }
  }

}
