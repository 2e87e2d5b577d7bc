package androidx.camera.core.impl

import android.os.Message
import android.os.RemoteException
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardFragment

/**
 * The app's delayed tasks that R8 merged into one Runnable in this package; [kind] selects the body
 * run on [runner]. The case called: 5, the slow-internet wizard's UDP speed test, which asks the test
 * service for its next samples (message 5, as the Wi-Fi test's poll does).
 */
class UdpTestPollTask(val runner: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> { // kind 5
                try {
                    (runner as TestWizardFragment.IperfUdpRunner).serviceMessenger?.send(Message.obtain(null, 5))
                } catch (ignored: RemoteException) {
                }
            }
        }
    }
}
