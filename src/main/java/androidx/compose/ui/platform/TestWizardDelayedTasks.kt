package androidx.compose.ui.platform

import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardFragment
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardSections

/**
 * The app's delayed tasks that R8 merged into one Runnable in this package; [kind] selects the body
 * run on [fragment]. The case called: 4, the slow-internet wizard's signal test: the Wi-Fi section
 * starts (the Wi-Fi card already holds the signal read when the view model was made) and the
 * next test of the queue follows.
 */
class TestWizardDelayedTasks(val fragment: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> { // kind 4
                val model = (fragment as TestWizardFragment).getViewModel()
                model.showSection(TestWizardSections.WIFI)
                model.notifyTestEnd()
            }
        }
    }
}
