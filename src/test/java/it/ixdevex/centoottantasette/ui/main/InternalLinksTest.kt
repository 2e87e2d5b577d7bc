package it.ixdevex.centoottantasette.ui.main

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.ShortcutManager
import android.widget.TextView
import app.helpers.AppLauncher
import com.adobe.marketing.mobile.MobileCore
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.ui.assistenza.AssistenzaFragment
import it.ixdevex.centoottantasette.ui.assistenza.sospc.AssistenzaSosPcFragment
import it.ixdevex.centoottantasette.ui.home.HomeFragment
import it.ixdevex.centoottantasette.ui.modem.ModemFragment
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import it.ixdevex.centoottantasette.ui.modem.section.checkup.ModemLineCheckupFragment
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class InternalLinksTest {
    @After fun finish() = ModemHome.finish()

    @Test
    fun eachInternalRouteOpensItsScreen() {
        ModemHome.fritzbox(address = "127.44.44.64")
        val main = ModemHome.connect()
        // As the screens open them (AppLauncher): the link goes to the main screen's internal links receiver.
        fun open(link: String, screen: Class<*>? = null): Any? {
            AppLauncher.launch(main, link)
            val shown = { main.supportFragmentManager.findFragmentById(R.id.container) }
            // A new Modem tab runs its discovery again: it is there when its grid is.
            val there = { screen == null || screen.isInstance(shown()) && (shown() !is ModemFragment || ModemHome.connected(main)) }
            val asked = { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            ModemHome.idle(10000) { there() || asked() }
            // It asks the modem's password again, and the user gives it.
            if (!there() && asked()) (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).run {
                findViewById<TextView>(R.id.password_et).text = "admin"
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                ModemHome.idle(10000, there)
            }
            return shown()
        }
        // The assistance shortcut's link as the start hands it over (DeepLinkTest takes the modem one through the start).
        val assistance = main.getSystemService(ShortcutManager::class.java).dynamicShortcuts.single { it.id == "assistenza" }.intent!!.data!!
        listOf(
            assistance.schemeSpecificPart.drop(2) to AssistenzaFragment::class.java, "home/main" to HomeFragment::class.java,
            "open/modem/linea" to LineStatusModemFragment::class.java, "open/doctorTim" to AssistenzaSosPcFragment::class.java,
            "open/modem/dispositivi" to DevicesModemFragment::class.java, "open/modem/checkup" to ModemLineCheckupFragment::class.java,
            "wifi_alert" to HomeFragment::class.java, "repeaterwizard/modem/wifi" to WifiModemFragment::class.java,
            "repeaterdevices/tech_assistance" to AssistenzaSosPcFragment::class.java, "invoice/invoice" to HomeFragment::class.java,
            "open/modem" to ModemFragment::class.java, "guestwifiwizard/dispositivi_sconosciuti" to DevicesModemFragment::class.java,
            "open/modem/wifi/rete?id=1" to WifiModemFragment::class.java, "assistenza/diagnosi_test_linea" to ModemLineCheckupFragment::class.java,
        ).forEach { (route, screen) -> assertTrue(route, screen.isInstance(open("myapp://$route", screen))) }

        for ((route, state) in listOf("wizard_fwa" to WizardState.FwaWizard, "wizard_navigazione_lenta" to WizardState.TestSlowInternetWizard)) {
            open("myapp://$route")
            assertEquals(state, shadowOf(main).nextStartedActivity.getSerializableExtra("wizard_state"))
        }
        open("myapp://open/modem/checkup_notification")
        assertTrue(MobileCore.dispatched.any { it.eventData["state"] == "187:Notifiche:Apertura Memo Checkup" })
        open("myapp://discovery_error")
        assertEquals(main.getString(R.string.discovery_error_message),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        open("myapp://open/assistenza/chatbot?runScenario=guasto")
        assertEquals("guasto", shadowOf(ShadowDialog.getLatestDialog() as Dialog).title)
    }
}
