package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

import android.content.DialogInterface
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import app.api.StandIn
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class DeviceRenameSyncTest {
    @After fun finish() {
        StandIn.server.connectedDevices.clear()
        ModemHome.finish()
    }

    private fun nodes(n: SemanticsNode): Sequence<SemanticsNode> = sequence { yield(n); n.children.forEach { yieldAll(nodes(it)) } }

    /** The Modem tab's devices section, the row of [device] tapped: the device's detail. */
    private fun openLaptopDetail(device: String = "laptop-mario"): MainActivity = ModemHome.connect().also { activity ->
        // The operator's config lets the app sync the devices with the platform.
        ModemStateStore.configState.get().modem.gestioneSyncDispositivi = true
        ModemHome.openSection(activity, "Modem home devices")
        // The device's row, the list scrolled to it as a user would (the hosts' order varies; an offline one may lie below).
        val list = ModemHome.views(activity.window.decorView).filterIsInstance<RecyclerView>().first()
        val found = ArrayList<View>()
        var position = 0
        ModemHome.idle(40000) {
            ModemHome.texts(activity)
            activity.window.decorView.findViewsWithText(found, device, View.FIND_VIEWS_WITH_TEXT)
            found.isNotEmpty() || false.also { list.adapter?.itemCount?.takeIf { it > 0 }?.let { list.scrollToPosition(position++ % it) } }
        }
        var row: View = found.first()
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        ModemHome.idle(3000)
    }

    @Test
    fun renamedDeviceIsListedAndSyncedWithTheGateway() {
        ModemHome.fritzbox().use {
            val activity = openLaptopDetail()
            ModemHome.texts(activity)
            // The name field of the detail's header, typed into; leaving the detail saves it.
            val field = ModemHome.views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
                .flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }.first { it.config.getOrNull(SemanticsActions.SetText) != null }
            field.config[SemanticsActions.SetText].action!!(AnnotatedString("Portatile studio"))
            ModemHome.idle(1000)
            activity.onBackPressed()
            val sent = { StandIn.server.homeNetworks[ModemHome.CLI.padStart(12, '0')].orEmpty() }
            ModemHome.idle(20000) { sent().any { "<nome>Portatile studio</nome>" in it } && "Portatile studio" in ModemHome.texts(activity) }
            assertTrue(sent().toString(), sent().any { "<nome>Portatile studio</nome>" in it })
            assertTrue("Portatile studio" in ModemHome.texts(activity))
        }
    }

    @Test
    fun deletedDeviceIsSentToTheGatewayAsDeleted() {
        ModemHome.fritzbox().use {
            val activity = openLaptopDetail()
            // The delete button under the details; its confirmation's OK ends the screen, and the deletion reaches the platform.
            ModemHome.texts(activity)
            ModemHome.tap(activity, activity.getString(R.string.modem_device_delete_title).uppercase())
            ModemHome.texts(activity)
            ModemHome.tap(activity, activity.getString(R.string.popup_ok))
            val sent = { StandIn.server.homeNetworks[ModemHome.CLI.padStart(12, '0')].orEmpty() }
            ModemHome.idle(20000) { sent().any { "<deleteThisHost>true</deleteThisHost>" in it } }
            assertTrue(sent().toString(), sent().any { "<deleteThisHost>true</deleteThisHost>" in it })
        }
    }

    @Test
    fun chosenRoomIsSyncedWithTheGatewayAndListed() {
        ModemHome.fritzbox().use {
            val activity = openLaptopDetail()
            // The room row opens the room picker; its "Cucina" tapped, leaving the detail saves it.
            ModemHome.tap(activity, "Modem device location label")
            val picker = ShadowDialog.getLatestDialog().window!!.decorView
            ArrayList<View>().also { picker.findViewsWithText(it, "Cucina", View.FIND_VIEWS_WITH_TEXT) }.first().performClick()
            ModemHome.idle(1000)
            // The detail shows the room picked at once.
            assertTrue(ModemHome.texts(activity).toString(), ModemHome.texts(activity).any { "Cucina" in it })
            activity.onBackPressed()
            val sent = { StandIn.server.homeNetworks[ModemHome.CLI.padStart(12, '0')].orEmpty() }
            ModemHome.idle(20000) { sent().any { "<ubicazione>Cucina</ubicazione>" in it } }
            assertTrue(sent().toString(), sent().any { "<ubicazione>Cucina</ubicazione>" in it })
            // The list by room ("Ubicazione") shows the device's room.
            ModemHome.tap(activity, "Ubicazione")
            // The room's group lies under the floor plan: the list scrolled as a user would, to each row.
            val grid = ModemHome.views(activity.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown }
            ModemHome.idle(20000) { (0 until grid.adapter!!.itemCount).any { i -> grid.scrollToPosition(i); ModemHome.texts(activity).any { "Cucina" in it } } }
            assertTrue(ModemHome.texts(activity).toString(), ModemHome.texts(activity).any { "Cucina" in it })
            // The list's end, the devices wizard's cards, binds too.
            grid.scrollToPosition(grid.adapter!!.itemCount - 1)
            ModemHome.idle(1000)
        }
    }

    @Test
    fun confirmedWakeOnLanReachesTheLinesModem() {
        // The laptop is offline on the modem, and the platform saw it last in 2024: its detail offers
        // the wake-on-LAN, whose button asks to confirm.
        StandIn.server.connectedDevices[ModemHome.CLI] = listOf(mapOf("MAC" to "02:00:00:00:00:11", "LastSeen" to "2024-12-01T10:00:00Z"))
        ModemHome.fritzbox().use {
            it.state["host/1#Active"] = "0"
            val activity = openLaptopDetail()
            ModemHome.tap(activity, activity.getString(R.string.modem_device_wol).uppercase())
            assertEquals(activity.getString(R.string.modem_device_wol_message), Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
            // The confirmation's OK sends the laptop's MAC to the line's modem through the gateway; the result shows as a popup.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val success = activity.getString(R.string.modem_device_wol_success)
            val shown = { Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message?.toString() }
            ModemHome.idle(20000) { shown() == success }
            assertEquals(success, shown())
            assertTrue(StandIn.server.wakeOnLans.toString(), ModemHome.CLI.padStart(12, '0') to "02:00:00:00:00:11" in StandIn.server.wakeOnLans)
        }
    }
}
