package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class TestWizardFragmentTest {
    @After fun finish() = ModemHome.finish()

    @Test
    fun slowInternetWizardShowsTheWifiAndLineCardsWithTheirAdvice() {
        ModemHome.fritzbox(address = "127.44.44.63")
        val main = ModemHome.connect()
        // The Home wizard card, as its tap hands it to the activity.
        main.onItemClick(Action.Wizard("action_wizard", WizardState.TestSlowInternetWizard))
        val wizard = Robolectric.buildActivity(WizardActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ModemHome.idle(3000)

        // The data-bound sections: the Wi-Fi card (band, signal, the config's advice for it) and the line card.
        val texts = ModemHome.texts(wizard)
        assertTrue(texts.toString(), texts.containsAll(listOf("5 GHz", "Segnale Wi-Fi buono", "Linea 06 12345678")))
    }
}
