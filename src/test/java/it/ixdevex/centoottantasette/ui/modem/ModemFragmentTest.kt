package it.ixdevex.centoottantasette.ui.modem

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.NetworkCapabilities
import android.view.View
import android.app.Application
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponentDelegate
import app.di.AppComponentImpl
import app.dispatch2.ModemStateStore
import app.helpers.DataUtils
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.tplink.TpLinkDiscoveryTask
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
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
import org.robolectric.shadows.ShadowNetworkCapabilities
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
    fun theFaqTileOpensTheModemFaqPageThatTheConfigNames() {
        ModemHome.fritzbox().use {
            val activity = ModemHome.connect()
            ModemHome.openSection(activity, activity.getString(R.string.modem_home_info_label))
            // The link is a page that the back end serves: its questions and answers, not an empty content root.
            val url = shadowOf(activity).nextStartedActivity.dataString!!
            assertTrue(url, "Domande frequenti sul modem" in java.net.URL(url).readText())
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

    private val asking get() = ShadowDialog.getShownDialogs().filter { it.isShowing && it.findViewById<View>(R.id.password_et) != null }

    /** Another tab, then the Modem tab again (as the bottom bar, a link or a push selects them). */
    private fun revisit(activity: android.app.Activity) = activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.run {
        selectedItemId = R.id.navigation_home
        ModemHome.idle(2000)
        assertEquals("the popup leaves with the Modem tab", 0, asking.size)
        selectedItemId = R.id.navigation_modem
        ModemHome.idle(10000) { ShadowDialog.getShownDialogs().any { it.isShowing } }
    }

    @Test
    fun thePasswordPopupStaysOnTheModemTabAndTheNextVisitUsesThePasswordTyped() {
        ModemHome.fritzbox("secret").use {
            val activity = ModemHome.openModemTab()
            revisit(activity)
            assertEquals("one popup, not one a visit", 1, asking.size)
            ModemHome.answerPassword("secret")
            ModemHome.idle(20000) { ModemHome.connected(activity) }
            revisit(activity)
            assertEquals("the modem is read with the password typed before", 0, asking.size)
            ModemHome.idle(20000) { ModemHome.connected(activity) }
            assertTrue(ModemHome.sections(activity).any { it.startsWith("Modem home devices") })
        }
    }

    @Test
    fun onMobileDataTheWifiQuerysPasswordPopupGivesWayToTheRemoteAccessQuestion() {
        ModemHome.fritzbox("secret").use {
            val activity = ModemHome.openModemTab()
            // The phone leaves the modem's Wi-Fi for mobile data, as the system tells the app.
            val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            })
            WifiStateMonitor.setConnected((AppComponentDelegate.instance.delegate as AppComponentImpl).utilsProvider.get(), false)
            revisit(activity)
            val shown = ShadowDialog.getShownDialogs().filter { it.isShowing }
            assertEquals("the remote-access question alone", listOf(activity.getString(R.string.modem_home_remote_access_message)),
                shown.map { shadowOf(it as AlertDialog).message?.toString() })
            (shown.single() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ModemHome.idle(20000) { ModemHome.connected(activity) }
            assertEquals("nothing left over the remote grid", 0, ShadowDialog.getShownDialogs().count { it.isShowing })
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

    @Test
    fun theFritzBoxsPasswordPopupShowsItsUserFieldAboveItsButtons() {
        ModemHome.fritzbox("secret").use {
            ModemHome.openModemTab()
            ModemHome.idle(1000)
            val popup = asking.single() as AlertDialog
            val user = popup.findViewById<View>(R.id.user_et)
            val field = IntArray(2).also(user::getLocationOnScreen)
            val ok = IntArray(2).also(popup.getButton(DialogInterface.BUTTON_POSITIVE)::getLocationOnScreen)
            // The FRITZ!Box asks for the user too: its field shows whole, above OK.
            assertTrue(user.isShown && user.height > 0 && field[1] + user.height <= ok[1])
        }
    }

    @Test
    fun aHostOfThePlatformsReadKeepsItsUplinkRateAndItsDataRateLevel() {
        val host = DataUtils.parseEscapedXml("<host><LastDataDownlinkRate>86000</LastDataDownlinkRate><LastDataUplinkRate>54000</LastDataUplinkRate><dataRate>MAX</dataRate></host>", AGHostInfo::class)
        assertEquals(86000, host.getLastDownlinkRate())
        assertEquals(54000, host.getLastUplinkRate())
        assertEquals(AGHostInfo.DataRateLevel.MAX, host.getDataRate())
    }

    @Test
    fun theHostsSortConnectedFirstThenTheLastSeenFirst() {
        fun host(name: String, active: String, seen: Long) = AGHostInfo().apply { setHostName(name); setHostActive(active); setLastAccessed(seen) }
        val hosts = arrayListOf(host("pc", "Connesso", 100), host("tv", "Non connesso", 300), host("phone", "Connesso", 200))
        // As the modem's read sorts them: a connected host leads a disconnected one, however recently that was seen.
        java.util.Collections.sort(hosts)
        assertEquals(listOf("phone", "pc", "tv"), hosts.map { it.getHostName() })
    }

    @Test
    fun aTpLinkThatRefusesThePasswordReportsTheRefusal() {
        // The TP-Link's CMS API is the one that the ZTE stand-in serves (port 52443, digest auth).
        ModemStandIn(Vendor.ZteH388X, "admin", "127.44.44.67").start().use {
            val refused = runCatching { TpLinkDiscoveryTask("127.44.44.67", "wrong").perform() }.exceptionOrNull()
            // A refused password is the HttpErrorException(401) that ModemState reads as a wrong password.
            assertEquals(HttpErrorException(401), refused)
        }
    }
}
