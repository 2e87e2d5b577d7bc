package androidx.camera.core.impl

import android.net.wifi.WifiManager
import it.ixdevex.centoottantasette.ui.more.wps.WpsDialogFragment
import it.ixdevex.centoottantasette.ui.more.wps.WpsViewModel

/**
 * App code that R8 merged into one Runnable with an int switch; only the kind that the tree
 * constructs is here. Kind 1: the WPS dialog's success step, posted 2 s after WPS succeeded
 * (target = the dialog, first = the WpsSuccess state, second = the WifiManager).
 */
class WpsSuccessTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                val fragment = target as WpsDialogFragment
                val state = first as WpsViewModel.WpsState.WpsSuccess
                val wifiManager = second as WifiManager
                // WPS has stored the network's credentials: join it, then tell the user.
                wifiManager.reconnect()
                // The dialog may have been closed during the delay; its view is gone then.
                if (fragment.isAdded) {
                    fragment.showWpsMessage(state.text)
                }
            }
        }
    }
}
