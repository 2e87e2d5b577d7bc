/*
 * Handles the wall step of the coverage map. Back presses go to the activity's own view model, and
 * showing the map sets enteredInWallSection. updateWalls turns the wall views collected in
 * CoverageMapActivity.pendingList into Wall entries on the first floor of activeModemData, then
 * stores that data in ModemStateStore.
 */
package it.ixdevex.centoottantasette.ui.coverage.ui.wallmap

import app.dispatch2.ModemStateStore
import coverage.map.CoverageMapData.Floor.Wall
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.coverage.CoverageMapActivity
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView
import logging.Logger

class WallMapViewModel : BaseViewModel() {

    /** Back on the wall screen goes the activity's way back (to the create screen). */
    fun onBackPressed(activity: CoverageMapActivity) = activity.viewModel.onBackPressed(activity)

    /** Once the wall map has been shown, the map counts as entered in its wall section. */
    fun onMapDisplayed() {
        CoverageMapActivity.activeModemData.enteredInWallSection = true
    }

    companion object {

        /**
         * Replaces the first floor's walls with the pending ones, so any wall not in pendingList
         * is dropped. The board must already be laid out, because a squareDimen of 0 makes the Int
         * division throw.
         */
        @JvmStatic
        fun updateWalls(chessBoardView: ChessBoardView) {
            CoverageMapActivity.activeModemData.floors.first().walls.clear()
            for (wallView in CoverageMapActivity.pendingList) {
                // Pixel corners become board squares by integer division: with squareDimen 20, a
                // left edge of 110 gives square 5.
                CoverageMapActivity.activeModemData.floors.first().walls.add(
                    Wall(
                        when (wallView.wallType) {
                            0 -> "Cemento armato"
                            2 -> "Muro sottile"
                            3 -> "Legno"
                            4 -> "Cartongesso"
                            5 -> "Vetro"
                            6 -> "Assente"
                            else -> "Muro spesso"
                        },
                        Wall.WallStart(wallView.rect.left / chessBoardView.squareDimen, wallView.rect.top / chessBoardView.squareDimen),
                        Wall.WallEnd(wallView.rect.right / chessBoardView.squareDimen, wallView.rect.bottom / chessBoardView.squareDimen),
                        wallView.external
                    )
                )
            }
            // Emptying the list stops a later call from adding the same walls twice.
            CoverageMapActivity.pendingList.clear()
            ModemStateStore.coverageMapState.set(CoverageMapActivity.activeModemData)

            Logger.e("JSON: WALLS & SIZE " + CoverageMapActivity.activeModemData.floors.first().walls.size + " " + CoverageMapActivity.activeModemData)
            CoverageMapActivity.pendingFlag = false
        }
    }
}
