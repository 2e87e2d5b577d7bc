package it.ixdevex.centoottantasette.ui.wizard.guest

import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.modem.ModemHome
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.ModemStandIn
import standin.Vendor

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class WizardGuestFragmentTest {
    @After fun finish() = ModemHome.finish()

    @Test
    fun theGuestNetworkCardOpensThatNetworkOnTheModemTab() = ModemStandIn(Vendor.Sagemcom, "admin", "127.45.5.165").apply {
        // A modem of the line; its guest network (SSID 3) is off.
        state["Device.DeviceInfo.ProvisioningCode"] = "001-001-${ModemHome.CLI}"
    }.start().pointAppHere().use {
        val main = ModemHome.connect()
        main.onItemClick(Action.Wizard("action_wizard", WizardState.GuestWizard))
        // Turned (a new activity from the saved state), the wizard restores its fragment by its class and shows it
        // again with its handler.
        val intent = shadowOf(main).nextStartedActivity
        val saved = android.os.Bundle().also { Robolectric.buildActivity(WizardActivity::class.java, intent).setup().saveInstanceState(it) }
        val wizard = Robolectric.buildActivity(WizardActivity::class.java, intent).setup(saved).get()
        ModemHome.idle(3000)
        assertTrue(ModemHome.texts(wizard).toString(), ModemHome.texts(wizard).any { "TIM-Ospiti" in it })
        ModemHome.tap(wizard, "TIM-Ospiti")
        assertTrue(wizard.isFinishing)
        // The wizard's link reaches MainActivity, which shows the guest network's page (its switch, key, QR code).
        ModemHome.idle(5000) { ModemHome.texts(main).any { "TIM-Ospiti" in it } }
        assertTrue(ModemHome.texts(main).toString(), ModemHome.texts(main).any { "TIM-Ospiti" in it })
    }
}
