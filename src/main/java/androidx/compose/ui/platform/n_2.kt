package androidx.compose.ui.platform

import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardFragment
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardSections

/**
 * The app's delayed tasks that R8 merged into one Runnable in this package; [c] selects the body
 * run on [e]. The case called: 4, the slow-internet wizard's signal test: the Wi-Fi section
 * starts (the Wi-Fi card already holds the signal read when the view model was made) and the
 * next test of the queue follows.
 */
class n_2(val e: Any, val c: Int) : Runnable {
    override fun run() {
        when (c) {
            else -> { // kind 4
                val model = (e as TestWizardFragment).getViewModel()
                model.showSection(TestWizardSections.WIFI)
                model.notifyTestEnd()
            }
        }
    }
}
