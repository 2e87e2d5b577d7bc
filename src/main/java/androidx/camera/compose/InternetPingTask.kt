package androidx.camera.compose

import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestType
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardFragment

/**
 * The app's delayed tasks that R8 merged into one Runnable in this package; [kind] selects the body
 * run on [fragment]. The case called: 3, the slow-internet wizard's internet ping, started as the modem
 * ping is (TestWizardViewModel.startTest).
 */
class InternetPingTask(val fragment: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> { // kind 3
                (fragment as TestWizardFragment).getViewModel().startTest(TestType.PingTestInternet)
            }
        }
    }
}
