package it.ixdevex.centoottantasette.ui.main

import app.devicelist.DevicesGridAdapter
import coverage.map.CoverageMapData
import it.ixdevex.centoottantasette.ui.coverage.view.CoverageRoomView

/**
 * Posted on the device grid's chess board: kind 1 (the only kind built) places the room view
 * [view] of [argument] on the board of the map row [extra], sized to the board's squares, as
 * ChessBoardRunnable's kind 0 places a room on the coverage screen's board.
 */
class NavigationRunnable(val view: Any?, val kind: Int, val argument: Any?, val extra: Any?) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val roomView = view as CoverageRoomView
                val room = argument as CoverageMapData.Floor.Room
                val holder = extra as DevicesGridAdapter.MapHolder
                // The board's square size is read when this runs, after the board has been laid out.
                roomView.containerSquareDimen = holder.chessboardView.squareDimen
                roomView.setInitialPositionAndDimenWithMapDataRoom(room)
            }
        }
    }
}
