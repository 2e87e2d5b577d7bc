package it.ixdevex.centoottantasette.ui.coverage.ui.wallmap

import android.view.MotionEvent
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.dispatch2.ModemStateStore
import coverage.map.CoverageMapData
import coverage.map.CoverageMapData.Floor.Room
import coverage.map.CoverageMapData.Floor.Wall
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.coverage.FloorPlan
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateCoverageMapFragment
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView
import it.ixdevex.centoottantasette.ui.coverage.view.WallView
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(AndroidJUnit4::class)
class WallCoverageMapFragmentTest {

    @Test
    fun aWallTappedInTheWallsSectionKeepsTheTypePicked() {
        val wall = Wall("Muro spesso", Wall.WallStart(10, 10), Wall.WallEnd(20, 10), true)
        val plan = CoverageMapData(floors = listOf(CoverageMapData.Floor(
            rooms = mutableListOf(Room("Salotto", Room.RoomStart(10, 10), Room.RoomEnd(20, 20))), walls = mutableListOf(wall))))
        val activity = FloorPlan.open(plan).get()
        ModemHome.idle(1000)
        // The create screen's walls row opens the walls section, which draws the plan's wall
        val create = activity.supportFragmentManager.findFragmentById(R.id.coverage_map_fragment_container) as CreateCoverageMapFragment
        create.binding.wallSectionLayout.performClick()
        ModemHome.idle(1000)
        val board = activity.findViewById<ChessBoardView>(R.id.wall_coverage_map_chess_board_view)
        val wallView = (0 until board.childCount).map { board.getChildAt(it) }.filterIsInstance<WallView>().single()
        // A tap on the wall asks its type; the user picks "Legno"
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            wallView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5f, 5f, 0))
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3)
        // Back to the create screen: the plan keeps the wall with its new type
        activity.onBackPressedDispatcher.onBackPressed()
        ModemHome.idle(1000)
        assertEquals(listOf(wall.copy(type = "Legno")), ModemStateStore.coverageMapState.get().floors.first().walls)
    }
}
