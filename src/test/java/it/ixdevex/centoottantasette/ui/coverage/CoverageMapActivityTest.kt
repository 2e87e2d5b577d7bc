package it.ixdevex.centoottantasette.ui.coverage

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateCoverageMapFragment
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView
import it.ixdevex.centoottantasette.ui.coverage.view.CoverageRoomView
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class CoverageMapActivityTest {

    @Test
    fun aDrawnMapIsSavedOpensAgainAfterARestartAndSharesThroughTheFileProvider() {
        val first = FloorPlan.open()
        val create = first.get().supportFragmentManager.findFragmentById(R.id.coverage_map_fragment_container) as CreateCoverageMapFragment
        ModemHome.idle(500)
        create.viewModel.addRoom(first.get().findViewById<ChessBoardView>(R.id.create_coverage_map_chessboard), "Cucina")
        ModemHome.idle(500)
        (create.binding.surfaceEdit).setText("80")
        // Leaving the map saves it; a restart finds only the saved file.
        first.pause().stop().destroy()
        ModemStateStore.coverageMapState.release()
        val activity = FloorPlan.open().get()
        ModemHome.idle(1000)
        val board = activity.findViewById<ChessBoardView>(R.id.create_coverage_map_chessboard)
        assertEquals(listOf("Cucina"), (0 until board.childCount).map { (board.getChildAt(it) as CoverageRoomView).roomTitle })
        // Where it was saved: the first room stands in the board's middle (8 squares wide, from square 16 of 40).
        val saved = CoverageMapActivity.activeModemData.floors.first().rooms.single()
        val room = board.getChildAt(0) as CoverageRoomView
        assertEquals(listOf(16, 24, 16), listOf(saved.start.posX, saved.end.posX, room.x.toInt() / board.squareDimen))
        assertEquals("80", (activity.supportFragmentManager.findFragmentById(R.id.coverage_map_fragment_container) as CreateCoverageMapFragment).binding.surfaceEdit.text.toString())
        // Share: the chooser gets the map's file through the app's FileProvider (whose static cache holds an earlier test's folders)
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        activity.findViewById<TextView>(R.id.create_coverage_map_share).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("it.ixdevex.centoottantasette.fileprovider", uri.authority)
        val json = activity.contentResolver.openInputStream(uri)!!.bufferedReader().readText()
        assertTrue(json, json.contains("Cucina") && json.contains("planimetria"))
    }
}
