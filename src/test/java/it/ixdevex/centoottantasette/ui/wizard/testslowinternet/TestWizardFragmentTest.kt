package it.ixdevex.centoottantasette.ui.wizard.testslowinternet

import android.graphics.Rect
import android.view.View
import android.widget.Button
import android.widget.TextView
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
        val wizard = openWizard("127.44.44.63")
        // The data-bound sections: the Wi-Fi card (band, signal, the config's advice for it) and the line card.
        val texts = ModemHome.texts(wizard)
        assertTrue(texts.toString(), texts.containsAll(listOf("5 GHz", "Segnale Wi-Fi buono", "Linea 06 12345678")))
    }

    @Test
    fun slowInternetWizardsCardsLieOneUnderTheOtherAboveItsStartButton() {
        val wizard = openWizard("127.44.44.65")
        val shown = ModemHome.views(wizard.window.decorView).toList()
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        val wifi = shown.filterIsInstance<TextView>().first { it.text == "Segnale Wi-Fi buono" }
        val line = shown.filterIsInstance<TextView>().first { it.text == "Linea 06 12345678" }
        // The line card's rows begin below the Wi-Fi card's (the page scrolls), and the start button shows whole.
        assertTrue(top(line) >= top(wifi) + wifi.height)
        val start = shown.first { it is Button }
        assertTrue(Rect().let { start.getGlobalVisibleRect(it) && it.height() == start.height })
    }

    private fun openWizard(address: String): WizardActivity {
        ModemHome.fritzbox(address = address)
        val main = ModemHome.connect()
        // The Home wizard card, as its tap hands it to the activity.
        main.onItemClick(Action.Wizard("action_wizard", WizardState.TestSlowInternetWizard))
        val wizard = Robolectric.buildActivity(WizardActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ModemHome.idle(3000)
        return wizard
    }
}
