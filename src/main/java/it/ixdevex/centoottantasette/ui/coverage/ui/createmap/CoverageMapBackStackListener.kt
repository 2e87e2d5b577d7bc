/*
 * When the back stack changes while the create-map fragment is visible, each pending repeater room
 * is moved back onto the fragment's chessboard and reset for editing. For each room it clears the
 * selected-room tag and pushes the view model's meters, loading flag, map-changed state and
 * wall-warning state into the room, then hides its lines and re-adds it. The listener reads the
 * fragment's viewModel and binding, so both must be ready before it fires.
 */
package it.ixdevex.centoottantasette.ui.coverage.ui.createmap

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.helpers.orFalse
import app.helpers.orZero
import it.ixdevex.centoottantasette.ui.coverage.CoverageMapActivity
import app.wifi.WifiScanState

class CoverageMapBackStackListener(val fragment: CreateCoverageMapFragment) :
        FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        // A hidden fragment, for example one covered by another fragment, leaves the rooms where
        // they are.
        if (fragment.isVisible) {
            val viewModel: CreateCoverageMapViewModel = fragment.viewModel
            val binding = fragment.binding
            binding.apply {
                createCoverageMapChessboardView.apply {
                    val isWallWarningVisible = viewModel.isWallWarningVisible
                    // Each room must already have a parent. Removing it first is required because
                    // addView throws IllegalStateException for a view that still has one.
                    for (room in WifiScanState.pendingRepeaters) {
                        (room.parent as ViewGroup).removeView(room)

                        // This runs inside the loop, so an empty pending list leaves the tag
                        // untouched.
                        viewModel.tagSelectedRoom.value = ""
                        room.setBackgroundsForPlanimetria(false)
                        room.setOnTouchListenersForPlanimetria(true)

                        // Text that is not an integer gives 0: "12" becomes 12, while "12.5" or
                        // null becomes 0.
                        room.setRoomMeters(
                                viewModel.totalMeters.value?.toIntOrNull().orZero(),
                                viewModel.isLoading.value.orFalse()
                        )
                        room.setIsMapChanged(viewModel.isMapChanged)

                        // The warning shows when the first floor has a wall other than a thick or thin one
                        isWallWarningVisible.value =
                                if (CoverageMapActivity.pendingFlag) {
                                    // This requires at least one floor, because first() throws on
                                    // an empty list.
                                    viewModel.walls.floors.first().walls
                                            .firstOrNull { it.type != "Muro spesso" && it.type != "Muro sottile" } != null
                                } else {
                                    false
                                }

                        // This passes the holder itself, not its current Boolean.
                        room.setIsWallWarningVisible(isWallWarningVisible)

                        room.hideRoomLines()

                        addView(room)
                    }
                }
            }
        }
    }
}
