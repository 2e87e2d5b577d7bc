package it.ixdevex.centoottantasette.ui.modem

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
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
    fun zteFwaNamesNoLineSoTheTabAsksWhetherItIsTheUsersThenShowsTheSections() {
        ModemStandIn(Vendor.ZteFwa, "secret").start().pointAppHere().use {
            val activity = ModemHome.openModemTab()
            ModemHome.answerPassword("secret")
            // The FWA's answer names no line: the tab asks whether the modem is on the user's line.
            val asked = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            assertEquals(activity.getString(R.string.modem_home_is_your_line_message, ModemHome.CLI), shadowOf(asked).message)
            asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Queried again for that line, the modem asks its password again, then its sections show.
            ModemHome.idle(10000) { ShadowAlertDialog.getLatestAlertDialog()?.findViewById<View>(R.id.password_et) != null }
            ModemHome.answerPassword("secret")
            ModemHome.idle(20000) { ModemHome.connected(activity) }
            assertTrue(ModemHome.sections(activity).any { it.startsWith("Modem home fwa indoor") })
        }
    }
}
