package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class DeviceRenameSyncTest {
    @After fun finish() = ModemHome.finish()

    private fun nodes(n: SemanticsNode): Sequence<SemanticsNode> = sequence { yield(n); n.children.forEach { yieldAll(nodes(it)) } }

    /** The Modem tab's devices section, its "laptop-mario" row tapped: the device's detail. */
    private fun openLaptopDetail(): MainActivity = ModemHome.connect().also { activity ->
        // The operator's config lets the app sync the devices with the platform.
        ModemStateStore.configState.get().modem.gestioneSyncDispositivi = true
        ModemHome.openSection(activity, "Modem home devices")
        ModemHome.texts(activity)
        val found = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "laptop-mario", View.FIND_VIEWS_WITH_TEXT) }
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
}
