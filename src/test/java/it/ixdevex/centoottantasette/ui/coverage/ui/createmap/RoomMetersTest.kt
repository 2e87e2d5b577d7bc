package it.ixdevex.centoottantasette.ui.coverage.ui.createmap

import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import coverage.map.CoverageMapData
import coverage.map.CoverageMapData.Floor.Room
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.coverage.FloorPlan
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class RoomMetersTest {

    @Test
    fun theMetersSwitchShowsEachRoomsShareOfTheSurface() {
        // The line's plan: two rooms, the first twice the size of the second
        val plan = CoverageMapData(floors = listOf(CoverageMapData.Floor(rooms = mutableListOf(
            Room("Salotto", Room.RoomStart(10, 10), Room.RoomEnd(14, 14)), Room("Bagno", Room.RoomStart(20, 10), Room.RoomEnd(22, 14))))))
        val activity = FloorPlan.open(plan).get()
        ModemHome.idle(1000)
        val create = activity.supportFragmentManager.findFragmentById(R.id.coverage_map_fragment_container) as CreateCoverageMapFragment
        // The user types the house's surface and turns the metres on
        create.binding.surfaceEdit.setText("60")
        create.binding.metersSwitch.performClick()
        ModemHome.idle(500)
        val board = activity.findViewById<ChessBoardView>(R.id.create_coverage_map_chessboard)
        val shown = (0 until board.childCount).map { board.getChildAt(it).findViewById<TextView>(R.id.room_meters) }
            .filter { it.isShown }.map { it.text.toString() }
        assertEquals(listOf("40.0 m²", "20.0 m²"), shown)
    }
}
