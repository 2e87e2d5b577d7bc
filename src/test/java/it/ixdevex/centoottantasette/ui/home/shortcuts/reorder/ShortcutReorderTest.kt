package it.ixdevex.centoottantasette.ui.home.shortcuts.reorder

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.home.HomeStrip
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import it.ixdevex.centoottantasette.ui.other.FragmentModalActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The home's shortcuts reordered in their modal: the order is stored and the home's strip shows it after a restart. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShortcutReorderTest {
    @After fun finish() = ModemHome.finish()

    /** The first button of the home's strip, as its title reads. */
    private fun firstShortcut(home: MainActivity): String {
        val holder = HomeStrip.button(HomeStrip.of(home), 0)
        return HomeStrip.views(holder.itemView).filterIsInstance<TextView>().first { it.text.isNotEmpty() }.text.toString()
    }

    @Test
    fun theNewOrderIsShownByTheHomeAfterARestart() {
        ModemHome.fritzbox().use { reorderAndRestart() }
    }

    private fun reorderAndRestart() {
        val home = ModemHome.connect()
        home.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_home
        assertEquals("Velocità\nlinea", firstShortcut(home))
        // The strip's title opens the reorder; the user drags the Wi-Fi test (second) to the top, then leaves.
        ModemHome.tap(home, home.getString(R.string.home_shortcuts_modal_title))
        val modal = Robolectric.buildActivity(FragmentModalActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        ModemHome.frame(modal.get())
        val fragment = modal.get().supportFragmentManager.findFragmentById(R.id.container)!!
        ViewModelProvider(fragment)[HomeShortcutModalViewModel::class.java].uiState.value.onMove(1, 0)
        ModemHome.frame(modal.get())
        modal.pause(); ModemHome.frame(modal.get()); modal.stop().destroy()
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(home.getString(R.string.shortcuts_test_wifi).replace(" ", "\n"), firstShortcut(restarted))
    }
}
