package it.ixdevex.centoottantasette.ui.modem.section.checkup

import app.api.StandIn
import app.di.AppComponentDelegate
import app.di.AppComponentImpl
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.appfiles.ModemCheckup
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ModemLineCheckupFragmentTest {
    @After fun finish() = ModemHome.finish()

    @Test
    fun checkupShowsACardForTheModemTheLineTheWifiAndTheDevices() {
        ModemHome.fritzbox().use {
            val activity = ModemHome.connect()
            ModemHome.openSection(activity, "Modem home checkup")
            val texts = ModemHome.texts(activity)
            assertTrue(texts.toString(), "Checkup wifi title" in texts)
            // The devices card counts the hosts that the modem lists as connected.
            assertTrue(texts.toString(), "Checkup devices connected 2" in texts)
            // The cards lie one under the other, each within the screen's width.
            val cards = activity.findViewById<android.view.ViewGroup>(R.id.view_container_checkup)!!
            val screen = activity.window.decorView.width
            assertTrue((0 until cards.childCount).map { i -> cards.getChildAt(i).right }.toString(), (0 until cards.childCount).all { i -> cards.getChildAt(i).right <= screen })
            // The screen scrolls: swiped to its end, the last card lies above the bottom bar.
            val scroll = generateSequence(cards.parent) { it.parent }.filterIsInstance<androidx.core.widget.NestedScrollView>().first()
            scroll.scrollTo(0, scroll.getChildAt(0).height)
            val bottom = IntArray(2).also { cards.getChildAt(cards.childCount - 1).getLocationInWindow(it) }[1] + cards.getChildAt(cards.childCount - 1).height
            val bar = IntArray(2).also { activity.findViewById<android.view.View>(R.id.nav_view).getLocationInWindow(it) }[1]
            assertTrue("$bottom > $bar", bottom <= bar)
        }
    }

    @Test
    fun theLoginsLineSelectionKeepsTheCheckupOfTheLinesSavedModem() {
        // The line's modem as an earlier visit saved it, and a checkup last accessed long ago.
        StandIn.useThisTestsGraph()
        val files = (AppComponentDelegate.instance.delegate as AppComponentImpl).modemFilesProvider.get()
        files.storeSaveResponse(AGSaveResponse().apply { setCLI(ModemHome.CLI) })
        ModemStateStore.checkupState.set(ModemCheckup("", 0L, 1_000L, 25L, 1_000L))
        try {
            val line = ModemHome.logIn()
            ModemStateStore.saveSelection(ModemStateStore.userState.get(), ModemLine(ModemHome.CLI, line, Modem.Type.None, false), files)
            // The checkup of the line's modem stays, with the earlier access: a checkup is due.
            val checkup = ModemStateStore.checkupState.get()
            assertEquals(ModemHome.CLI, checkup.cli)
            assertEquals(1_000L, checkup.previousAccess)
            assertTrue(ModemStateStore.checkupDue)
        } finally {
            ModemStateStore.checkupState.release()
            ModemStateStore.checkupDue = false
        }
    }
}
