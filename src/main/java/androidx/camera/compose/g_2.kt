package androidx.camera.compose

import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestType
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardFragment

/**
 * The app's delayed tasks that R8 merged into one Runnable in this package; [c] selects the body
 * run on [e]. The case called: 3, the slow-internet wizard's internet ping, started as the modem
 * ping is (TestWizardViewModel.startTest).
 */
class g_2(val e: Any, val c: Int) : Runnable {
    override fun run() {
        when (c) {
            else -> { // kind 3
                (e as TestWizardFragment).getViewModel().startTest(TestType.PingTestInternet)
            }
        }
    }
}
