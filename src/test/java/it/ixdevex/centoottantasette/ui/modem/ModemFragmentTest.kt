package it.ixdevex.centoottantasette.ui.modem

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.NetworkCapabilities
import android.view.View
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import standin.ModemStandIn
import standin.Vendor

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ModemFragmentTest {
    @After fun finish() = ModemHome.finish()

    @Test
    fun modemTabAsksThePasswordThenShowsTheSections() {
        ModemHome.fritzbox("secret").use {
            val activity = ModemHome.openModemTab()
            val asked = ModemHome.answerPassword("wrong")
            assertNotNull("the admin password is asked", asked)
            // A wrong password asks again; the right one reaches the modem and its sections.
            assertNotSame(asked, ModemHome.answerPassword("secret"))
            ModemHome.idle(20000) { ModemHome.connected(activity) }
            assertTrue(ModemHome.sections(activity).any { it.startsWith("Modem home devices") })
        }
    }

    @Test
    fun aHuaweiAsksItsPasswordInOnePopupThatClosesOnceAnswered() {
        ModemStandIn(Vendor.Huawei, "secret").start().pointAppHere().use {
            val activity = ModemHome.openModemTab()
            ModemHome.idle(3000)
            val asking = { ShadowDialog.getShownDialogs().filter { it.isShowing && it.findViewById<View>(R.id.password_et) != null } }
            // The discovery's 401s ask once, as the remote-access question does.
            assertEquals(1, asking().size)
            ModemHome.answerPassword("secret")
            ModemHome.idle(3000)
            assertEquals("no copy left open", 0, asking().size)
        }
    }

    @Test
    fun zteFwaNamesNoLineSoTheTabAsksWhetherItIsTheUsersThenShowsTheSections() {
        ModemStandIn(Vendor.ZteFwa, "secret").start().pointAppHere().use {
            val activity = ModemHome.openModemTab()
            ModemHome.answerPassword("secret")
            // The FWA's answer names no line: the tab asks whether the modem is on the user's line.
            val asked = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            assertEquals(activity.getString(R.string.modem_home_is_your_line_message, ModemHome.CLI), shadowOf(asked).message)
            asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Queried again for that line with the password typed (not asked twice), its sections show.
            ModemHome.idle(20000) { ModemHome.connected(activity) }
            assertTrue(ModemHome.sections(activity).any { it.startsWith("Modem home fwa indoor") })
        }
    }

    @Test
    fun aTechnicolorThatKnowsNoAppAsksForTheWpsPairingThenShowsTheSections() {
        ModemStandIn(Vendor.Homeware, "secret").start().pointAppHere().use { modem ->
            // The gateway answers paired apps only: the tab opens the WPS pairing, which sends the app's certificate
            // (the stand-in's button counts as pressed) and closes once the gateway takes it.
            val activity = ModemHome.openModemTab()
            ModemHome.idle(10000) { modem.state["paired.certificate"] != null && ShadowDialog.getShownDialogs().none { it.isShowing } }
            assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.ag_wps_title))
            assertNotNull(modem.state["paired.certificate"])
            // Paired, a refresh reads the gateway; its answer names no line: the tab asks whether it is the user's.
            activity.findViewById<View>(R.id.modem_refresh)!!.performClick()
            ModemHome.idle(10000) { ShadowAlertDialog.getLatestAlertDialog() != null }
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ModemHome.idle(20000) { ModemHome.connected(activity) }
            assertTrue(ModemHome.sections(activity).toString(), ModemHome.sections(activity).any { it.startsWith("Modem home devices") })
        }
    }

    @Test
    fun offTheModemsWifiTheTabAsksForRemoteAccessThenShowsTheSectionsThroughTheGateway() {
        // On mobile data, with no modem in reach: the tab asks whether to manage the line's modem remotely.
        val activity = ModemHome.openModemTab(NetworkCapabilities.TRANSPORT_CELLULAR)
        val asked = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(activity.getString(R.string.modem_home_remote_access_message), shadowOf(asked).message)
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The yes reads the modem through the gateway (the back end's platform read of the line): its sections show.
        ModemHome.idle(20000) { ModemHome.connected(activity) }
        assertTrue(ModemHome.sections(activity).toString(), ModemHome.sections(activity).any { it.startsWith("Modem home devices") })
        // The read is saved as of now (the line select's card tells its time), not as of 1970.
        val files = (app.di.AppComponentDelegate.instance.delegate as app.di.AppComponentImpl).modemFilesProvider.get()
        val read = files.loadSaveResponse(ModemStateStore.lineState.get().cli).getOrNull()
        assertTrue(read?.dev?.lastAccessed.toString(), (read?.dev?.lastAccessed ?: 0) > System.currentTimeMillis() / 1000 - 600)
        assertEquals("one question, answered", emptyList<Any>(), ShadowDialog.getShownDialogs().filter { it.isShowing }.map { shadowOf(it as AlertDialog).message })
    }

    @Test
    fun aModemOfAnotherLineShowsTheInconsistentLinePopup() {
        // The FRITZ!Box on this Wi-Fi is provisioned for the user's other line; nothing is saved for the selected one.
        ModemStandIn(Vendor.Fritzbox, "admin", "127.44.44.44").apply { state["DeviceInfo:1#NewProvisioningCode"] = "001-001-0298765432" }
            .start().pointAppHere().use {
                ModemStateStore.ready = true // a static store: an earlier test may have cleared it
                val activity = ModemHome.openModemTab()
                ModemHome.answerPassword("admin")
                val inconsistent = activity.getString(R.string.modem_home_inconsistent_client)
                ModemHome.idle(10000) { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message } == inconsistent }
                assertEquals(inconsistent, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
                // The tab still follows the modem: a refresh asks its password again.
                activity.findViewById<View>(R.id.modem_refresh)!!.performClick()
                ModemHome.idle(10000) { ShadowAlertDialog.getLatestAlertDialog()?.findViewById<View>(R.id.password_et) != null }
                assertNotNull(ShadowAlertDialog.getLatestAlertDialog()?.findViewById<View>(R.id.password_et))
            }
    }
}
