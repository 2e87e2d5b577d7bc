package it.ixdevex.centoottantasette.ui.modem.section.devices.list

import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.WsdCamera
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.ModemStateStore
import app.wifi.WifiScanState
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.coverage.CoverageMapActivity
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateCoverageMapFragment
import org.junit.Assert.assertEquals
import app.devicelist.DevicesGridAdapter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity
import android.view.View
import android.widget.TextView
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class DevicesModemFragmentTest {
    @Test
    fun devicesSectionListsTheModemsHosts() {
        ModemHome.fritzbox().use { WsdCamera().start().pointAppHere().use { camera ->
            it.state["host/1#HostName"] = "pc-studio"
            // A host that names itself on WS-Discovery only: the list shows the camera's ONVIF name.
            it.state += mapOf("host/4#MACAddress" to "02:00:00:00:00:14", "host/4#IPAddress" to camera.address,
                "host/4#HostName" to "", "host/4#Active" to "1", "host/4#InterfaceType" to "802.11")
            val activity = ModemHome.connect()
            ModemHome.openSection(activity, "Modem home devices")
            // Each name on a row of the list (scrolled to it).
            val list = ModemHome.views(activity.window.decorView).filterIsInstance<RecyclerView>().first()
            fun shows(name: String) = (0 until list.adapter!!.itemCount).any { row ->
                list.scrollToPosition(row); ModemHome.idle(300); name in ModemHome.texts(activity) }
            ModemHome.idle(20000) { shows("pc-studio") && shows("Telecamera-Ingresso") }
            assertTrue(shows("pc-studio"))
            assertTrue(shows("Telecamera-Ingresso"))
            // The wizard card's row holds its title, so a finger finds it; its tap opens the devices wizard.
            assertTrue(shows(activity.getString(R.string.home_wizard_devices_title)))
            ModemHome.views(activity.window.decorView).first { it.id == R.id.wizard_devices && it.height > 0 }.performClick()
            assertEquals(WizardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        } }
    }

    @Test
    fun theLocationTabShowsTheFloorPlanSavedFromIt() {
        ModemHome.fritzbox().use {
            val activity = ModemHome.connect()
            ModemHome.openSection(activity, "Modem home devices")
            ModemHome.tap(activity, "Ubicazione")
            // The grid's map row: the rooms of the line's plan (none: the row offers to create it).
            fun maps() = ModemHome.texts(activity).let { ModemHome.views(activity.window.decorView).filterIsInstance<RecyclerView>() }
                .mapNotNull { it.adapter as? DevicesGridAdapter }.flatMap { it.currentList }.filterIsInstance<DevicesGridAdapter.Item.Map>().toList()
            fun rooms() = maps().flatMap { it.coverageMapJsonData.floors.flatMap { f -> f.rooms.map { r -> r.name } } }
            ModemHome.idle(5000) { maps().isNotEmpty() }
            assertEquals(1 to listOf<String>(), maps().size to rooms())
            // The floor plan that the tab's create row opens (no plan of an earlier test in memory): a room added, saved as the user leaves it.
            ModemStateStore.coverageMapState.release()
            WifiScanState.roomViews.clear()
            val plan = Robolectric.buildActivity(CoverageMapActivity::class.java).setup()
            val create = plan.get().supportFragmentManager.findFragmentById(R.id.coverage_map_fragment_container) as CreateCoverageMapFragment
            ModemHome.idle(500)
            create.viewModel.addRoom(plan.get().findViewById(R.id.create_coverage_map_chessboard), "Cucina")
            ModemHome.idle(500)
            plan.pause().stop().destroy()
            // The tab (behind the plan) shows the plan saved.
            ModemHome.idle(5000) { rooms().isNotEmpty() }
            assertEquals(listOf("Cucina"), rooms())
            ModemStateStore.coverageMapState.release()
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun eachDeviceShowsOnThePhonesScreenInBothTabs() {
        ModemHome.fritzbox().use {
            val activity = ModemHome.connect()
            ModemHome.openSection(activity, "Modem home devices")
            fun list() = ModemHome.views(activity.window.decorView).filterIsInstance<RecyclerView>().first()
            fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
            // The name's view laid out whole inside the list's part of the screen.
            fun shown(name: String): View? = ModemHome.texts(activity).let { list() }.let { l -> ModemHome.views(l).firstOrNull {
                it is TextView && it.text == name && it.height > 0 && top(it) >= top(l) && top(it) + it.height <= top(l) + l.height } }
            ModemHome.idle(20000) { shown("laptop-mario") != null && shown("tv-salotto") != null }
            // Each row is a row's height: the three devices show at once, and at the list's end, where a swipe up flings it.
            assertTrue(shown("tv-salotto") != null)
            list().scrollToPosition(list().adapter!!.itemCount - 1)
            ModemHome.idle(300)
            assertTrue(shown("tv-salotto") != null)
            // The Ubicazione grid's tile shows the device's name and opens its detail.
            ModemHome.tap(activity, "Ubicazione")
            ModemHome.idle(5000) { shown("laptop-mario") != null }
            (shown("laptop-mario")!!.parent as View).performClick()
            ModemHome.idle(3000)
            assertTrue(ModemHome.texts(activity).toString(), "192.168.178.20" in ModemHome.texts(activity))
        }
    }
}
