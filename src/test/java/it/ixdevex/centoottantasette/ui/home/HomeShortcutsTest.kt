package it.ixdevex.centoottantasette.ui.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Each button of the home's shortcut strip opens the screen of its job, with the modem connected. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeShortcutsTest {
    private fun views(v: View): Sequence<View> = sequence { yield(v); if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i))) }

    @After fun finish() = ModemHome.finish()

    @Test
    fun eachShortcutOpensTheScreenOfItsJob() {
        ModemHome.fritzbox().use { shortcutsOfTheConnectedModem() }
    }

    private fun shortcutsOfTheConnectedModem() {
        val activity = ModemHome.connect()
        activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_home
        var strip: RecyclerView? = null
        for (i in 0 until 20) { ModemHome.frame(activity); strip = views(activity.window.decorView).filterIsInstance<RecyclerView>().firstOrNull(); if (strip != null) break }
        val adapter = strip!!.adapter!!
        val reached = (0 until adapter.itemCount).map { i ->
            @Suppress("UNCHECKED_CAST")
            val holder = (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).createViewHolder(strip, 0).also { adapter.bindViewHolder(it, i) }
            holder.itemView.findViewById<View>(R.id.shortcut_container).performClick()
            ModemHome.frame(activity)
            val started = shadowOf(activity).nextStartedActivity?.component?.shortClassName?.substringAfterLast('.')
            val top = activity.supportFragmentManager.findFragmentById(R.id.container)!!.javaClass.simpleName
            activity.supportFragmentManager.popBackStackImmediate()
            started ?: top
        }
        assertEquals(listOf("TestVeloxActivity", "WifiTestFragment", "TestPingActivity", "TestInternetServicesActivity",
            "WifiCoverageFragment", "WifiModemFragment", "WifiModemFragment", "WifiNetworkFragment", "WifiModemFragment",
            "WifiModemFragment", "DevicesTrafficFragment", "InfoModemFragment", "InfoModemFragment"), reached)
    }
}
