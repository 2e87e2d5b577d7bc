package it.ixdevex.centoottantasette.ui.coverage.ui.createmap

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.wifi.WifiScanState
import coverage.map.CoverageMapData
import coverage.map.CoverageMapData.Floor.Room
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.coverage.CoverageMapActivity
import it.ixdevex.centoottantasette.ui.coverage.FloorPlan
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView
import it.ixdevex.centoottantasette.ui.coverage.view.CoverageRoomView
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class CreateCoverageMapFragmentTest {

    @Test
    fun addingARoomFromThePopupPlacesItOnTheBoard() {
        val activity = FloorPlan.open().get()
        ModemHome.idle(1000)
        val board = activity.findViewById<ChessBoardView>(R.id.create_coverage_map_chessboard)
        // The first action (the add-room tab) opens the popup of rooms
        activity.findViewById<View>(R.id.create_coverage_map_add_room).performClick()
        ModemHome.idle(500)
        val popup = shadowOf(activity.application).latestPopupWindow
        val list = popup.contentView.findViewById<RecyclerView>(R.id.coverage_map_add_room_popup_rooms_list)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val room = (row as TextView).text.toString()
        row.performClick()
        ModemHome.idle(1000)
        assertEquals(listOf(room), (0 until board.childCount).map { (board.getChildAt(it) as CoverageRoomView).roomTitle })
        assertEquals(listOf(room), WifiScanState.roomViews.map { it.roomTitle })
        assertEquals(true, activity.findViewById<View>(R.id.create_coverage_map_surface_container).isShown)
        // No room selected: rename and delete take no finger.
        val rename = activity.findViewById<View>(R.id.create_coverage_map_rename_room)
        val delete = activity.findViewById<View>(R.id.create_coverage_map_delete_room)
        assertEquals(listOf(false, false), listOf(rename.isClickable, delete.isClickable))
        // A finger on the room selects it: rename and delete take a finger, and the rename popup names it.
        val placed = board.getChildAt(0)
        placed.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        ModemHome.idle(500)
        assertEquals(listOf(true, true), listOf(rename.isClickable, delete.isClickable))
        rename.performClick()
        ModemHome.idle(500)
        val title = shadowOf(activity.application).latestPopupWindow.contentView.findViewById<TextView>(R.id.layout_coverage_map_rename_room_popup_title)
        assertEquals(activity.getString(R.string.create_coverage_map_rename_room_popup_window_title, room), title.text.toString())
    }

    @Test
    fun aRoomHoldsItsLayoutOnce() {
        val room = CoverageRoomView(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        assertEquals(1, (0 until room.childCount).count { room.getChildAt(it).id == R.id.room_title })
    }

    @Test
    fun theRotateActionTurnsThePlanAQuarter() {
        // The line's plan: a room 3 squares wide and 4 high
        val plan = CoverageMapData(floors = listOf(CoverageMapData.Floor(rooms = mutableListOf(Room("Salotto", Room.RoomStart(2, 3), Room.RoomEnd(5, 7))))))
        val activity = FloorPlan.open(plan).get()
        ModemHome.idle(1000)
        activity.findViewById<View>(R.id.create_coverage_map_rotate_room).performClick()
        ModemHome.idle(500)
        // A quarter turn on the 40-square board: from square (33, 2), 4 wide and 3 high
        assertEquals(Room("Salotto", Room.RoomStart(33, 2), Room.RoomEnd(37, 5)), CoverageMapActivity.activeModemData.floors.first().rooms.single())
        val board = activity.findViewById<ChessBoardView>(R.id.create_coverage_map_chessboard)
        val room = board.getChildAt(0) as CoverageRoomView
        val square = board.squareDimen
        assertEquals(listOf(33, 2, 4, 3), listOf(room.x.toInt() / square, room.y.toInt() / square, room.width / square, room.height / square))
    }

    /** A room of 8 squares of 10 at [x], [y] on a board standing at (100, 200) on the screen, with [screen] as its rect there. */
    private fun boardRoom(x: Float, y: Float, screen: Rect) = CoverageRoomView(ApplicationProvider.getApplicationContext()).apply {
        setContainerRectPosition(Rect(100, 200, 900, 1000))
        setContainerSquareDimenAndInitViewDimen(10)
        tag = "Stanza"; this.x = x; this.y = y; _viewRect = screen
        WifiScanState.pendingRepeaters.add(this)
    }

    private fun touch(room: CoverageRoomView, action: Int, rawX: Float, rawY: Float) = CoverageRoomView.handlePlanimetriaTouch(room,
        MotionEvent.obtain(0, 0, action, rawX, rawY, 0).apply { offsetLocation(-room.viewRect.left.toFloat(), -room.viewRect.top.toFloat()) })

    @Test
    fun aRoomStoppedSidewaysByAnotherFollowsTheFingerBackAway() {
        WifiScanState.pendingRepeaters.clear()
        val room = boardRoom(100f, 0f, Rect(200, 200, 280, 280))
        boardRoom(200f, 0f, Rect(300, 200, 380, 280))
        touch(room, MotionEvent.ACTION_DOWN, 250f, 240f)
        // Dragged onto the room on its right, it stops against it
        room._viewRect = Rect(290, 200, 370, 280)
        touch(room, MotionEvent.ACTION_MOVE, 340f, 240f)
        assertEquals(120f, room.x)
        // Dragged back left, clear of it, it follows the finger
        touch(room, MotionEvent.ACTION_MOVE, 200f, 240f)
        assertEquals(50f, room.x)
    }

    @Test
    fun aRoomStoppedUnderAnotherFollowsTheFingerBackDown() {
        WifiScanState.pendingRepeaters.clear()
        val room = boardRoom(0f, 100f, Rect(100, 300, 180, 380))
        boardRoom(0f, 0f, Rect(100, 200, 180, 280))
        // Taken near its top edge
        touch(room, MotionEvent.ACTION_DOWN, 140f, 310f)
        // Dragged onto the room above, it stops against it
        room._viewRect = Rect(100, 270, 180, 350)
        touch(room, MotionEvent.ACTION_MOVE, 140f, 260f)
        assertEquals(80f, room.y)
        // Dragged back down, clear of it, it follows the finger
        touch(room, MotionEvent.ACTION_MOVE, 140f, 300f)
        assertEquals(90f, room.y)
    }
}
