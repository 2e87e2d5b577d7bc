package it.ixdevex.centoottantasette.ui.home

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.api.StandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The home's dashboard: the line and its fault (the gateway's multipleFaults), the connected modem (its model), the config's chatbot. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeDashboardTest {
    @After fun finish() = ModemHome.finish()

    @Test
    fun homeShowsTheLineWithItsFaultTheModemAndTheChatbot() {
        StandIn.server.faults[ModemHome.CLI] = "Guasto in zona"
        ModemHome.fritzbox().use {
            val activity = ModemHome.connect()
            activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_home
            val fault = activity.getString(R.string.home_line_status_fault)
            for (i in 0 until 20) { ModemHome.frame(activity); if (fault in ModemHome.texts(activity)) break }
            val above = ModemHome.texts(activity)
            // The chatbot's card is at the screen's bottom edge: a finger scrolls the list down to it.
            ModemHome.views(activity.window.decorView).filterIsInstance<ViewRootForTest>().forEach { root ->
                generateSequence(listOf(root.semanticsOwner.rootSemanticsNode)) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }.flatten()
                    .firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) }?.action?.invoke(0f, 300f)
            }
            repeat(2) { ModemHome.frame(activity) }
            val texts = above + ModemHome.texts(activity)
            for (shown in listOf("06 12345678", fault, "FRITZ!Box 7590", activity.getString(R.string.home_card_modem_ready),
                    activity.getString(R.string.home_card_chatbot_title)))
                assertTrue("$shown in $texts", shown in texts)
        }
    }
}
