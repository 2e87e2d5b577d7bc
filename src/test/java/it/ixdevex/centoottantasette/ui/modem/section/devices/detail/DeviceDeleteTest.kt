package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.api.StandIn
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class DeviceDeleteTest {
    @After fun finish() {
        StandIn.server.connectedDevices.clear()
        ModemHome.finish()
    }

    private fun nodes(n: SemanticsNode): Sequence<SemanticsNode> = sequence { yield(n); n.children.forEach { yieldAll(nodes(it)) } }

    /** Clicks the Compose node whose text is [text], in any window (the confirmation is a dialog). */
    private fun tapAnywhere(text: String) {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        var n: SemanticsNode? = roots.asSequence().flatMap { ModemHome.views(it as View) }.filterIsInstance<ViewRootForTest>()
            .flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
            .first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text.equals(text, true) } == true }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!()
        ModemHome.idle(3000)
    }

    @Test
    fun deviceDeletedFromItsDetailIsSyncedAsDeleted() {
        // The platform knows the laptop, so the app lets it be deleted.
        StandIn.server.connectedDevices[ModemHome.CLI] = listOf(mapOf("MAC" to "02:00:00:00:00:11", "Hostname" to "laptop-mario",
            "Traffic" to "1024", "Score" to "5", "Uptime" to "60"))
        ModemHome.fritzbox().use {
            val activity = ModemHome.connect()
            ModemStateStore.configState.get().modem.gestioneSyncDispositivi = true
            // The traffic list (the Wi-Fi diagnose's traffic action) opens the device's detail.
            val wifi = WifiModemFragment.newInstance(1)
            activity.onFragmentSelected(wifi)
            ModemHome.idle(3000)
            wifi.onItemClick(Action.Generic("action_traffic_monitor"), R.drawable.ic_data_usage)
            ModemHome.idle(10000) { "laptop-mario" in ModemHome.texts(activity) }
            var row: View? = ModemHome.views(activity.window.decorView).filterIsInstance<TextView>().first { it.text == "laptop-mario" }
            while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
            row!!.performClick()
            ModemHome.idle(3000)
            ModemHome.texts(activity)
            tapAnywhere(activity.getString(R.string.modem_device_delete_title))
            tapAnywhere(activity.getString(R.string.popup_ok))
            val sent = { StandIn.server.homeNetworks[ModemHome.CLI.padStart(12, '0')].orEmpty() }
            ModemHome.idle(20000) { sent().any { "<deleteThisHost>true</deleteThisHost>" in it } }
            assertTrue(sent().toString(), sent().any { "<deleteThisHost>true</deleteThisHost><macAddress>02:00:00:00:00:11" in it })
        }
    }
}
