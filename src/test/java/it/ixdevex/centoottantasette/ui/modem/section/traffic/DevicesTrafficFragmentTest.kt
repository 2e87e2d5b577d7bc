package it.ixdevex.centoottantasette.ui.modem.section.traffic

import app.api.StandIn
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class DevicesTrafficFragmentTest {
    @After fun finish() {
        StandIn.server.connectedDevices.clear()
        // The app keeps the line's devices that a test's Wi-Fi diagnose fetched: the next test fetches its own.
        app.dispatch2.ModemStateStore.connectedDevicesState.release()
        ModemHome.finish()
    }

    @Test
    fun trafficRowListsTheGatewaysDevicesByTraffic() {
        // What the platform measured of the line's devices: 1.5 Mbyte of traffic for the tablet.
        StandIn.server.connectedDevices[ModemHome.CLI] = listOf(mapOf("MAC" to "AA:BB:CC:00:00:09", "Hostname" to "tablet-anna",
            "Traffic" to "1572864", "Score" to "7", "Uptime" to "3600"))
        ModemHome.fritzbox().use {
            val activity = openTraffic()
            ModemHome.idle(10000) { "tablet-anna" in ModemHome.texts(activity) }
            val texts = ModemHome.texts(activity)
            assertTrue(texts.toString(), "tablet-anna" in texts)
            assertTrue(texts.toString(), texts.any { it.contains("1.5") })
            // The rows scroll: swiped to its end, the list's end lies within the screen's scroll view.
            val scroll = activity.findViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)!!
            val rows = activity.findViewById<android.view.ViewGroup>(R.id.traffic_container_layout)!!
            ModemHome.frame(activity)
            scroll.scrollTo(0, scroll.getChildAt(0).height)
            val y = IntArray(2).also { rows.getLocationInWindow(it) }[1] - IntArray(2).also { scroll.getLocationInWindow(it) }[1]
            assertTrue("$y ${rows.height} ${scroll.height}", rows.height > 0 && y + rows.height <= scroll.height)
            // The score tab lists the same device with its score bar.
            activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_devices_traffic)!!.getTabAt(1)!!.select()
            ModemHome.idle(3000)
            assertTrue(ModemHome.texts(activity).toString(), "tablet-anna" in ModemHome.texts(activity))
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun threeDevicesShowAsRowsOnThePhonesFirstScreenInBothTabs() {
        val names = listOf("tablet-sara", "tv-salotto", "laptop-mario")
        StandIn.server.connectedDevices[ModemHome.CLI] = names.mapIndexed { i, name -> mapOf("MAC" to "AA:BB:CC:00:00:1$i",
            "Hostname" to name, "Traffic" to "${(3 - i) * 1572864}", "Score" to "${6 + i}", "Uptime" to "3600") }
        ModemHome.fritzbox().use {
            val activity = openTraffic()
            val scroll by lazy { activity.findViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)!! }
            fun top(v: android.view.View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
            // Each name's view lies whole inside the scroll view's part of the screen, unscrolled.
            fun shown(name: String) = ModemHome.views(activity.window.decorView).any { it is android.widget.TextView &&
                it.text == name && it.height > 0 && top(it) >= top(scroll) && top(it) + it.height <= top(scroll) + scroll.height }
            ModemHome.idle(10000) { "laptop-mario" in ModemHome.texts(activity) }
            ModemHome.frame(activity)
            assertTrue(names.filterNot(::shown).toString(), names.all(::shown))
            activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_devices_traffic)!!.getTabAt(1)!!.select()
            ModemHome.frame(activity)
            assertTrue(names.filterNot(::shown).toString(), names.all(::shown))
        }
    }

    /** Connects to the FRITZ!Box and opens the traffic screen, as the Wi-Fi diagnose's traffic row hands it on. */
    private fun openTraffic() = ModemHome.connect().also { activity ->
        val wifi = WifiModemFragment.newInstance(1)
        activity.onFragmentSelected(wifi)
        ModemHome.idle(3000)
        wifi.onItemClick(Action.Generic("action_traffic_monitor"), R.drawable.ic_data_usage)
    }
}
