/*
 * On every scroll, each pending repeater room re-measures itself and receives the chessboard's
 * current on-screen visible rectangle, so the rooms keep their container position in step with
 * scrolling.
 */
package it.ixdevex.centoottantasette.ui.coverage.ui.createmap

import android.graphics.Rect
import android.view.View
import app.wifi.WifiScanState

class CoverageMapScrollListener(val fragment: CreateCoverageMapFragment) :
        View.OnScrollChangeListener {
    override fun onScrollChange(
            view: View?,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
    ) {
        val viewModel: CreateCoverageMapViewModel = fragment.viewModel
        val binding = fragment.binding
        binding.apply {
            createCoverageMapChessboardView.apply {
                for (room in WifiScanState.pendingRepeaters) {
                    room.refreshViewRect()
                    // A fresh Rect is filled for each room, although every room gets the same
                    // bounds.
                    val rect = Rect()
                    createCoverageMapChessboardView.getGlobalVisibleRect(rect)
                    room.setContainerRectPosition(rect)
                }
            }
        }
    }
}
