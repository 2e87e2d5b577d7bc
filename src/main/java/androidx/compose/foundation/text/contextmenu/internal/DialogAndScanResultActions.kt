/*
 * Wraps one of two deferred actions as a no-argument function, chosen by an integer kind. Kind 6
 * resets a pair of Compose states, and every other kind runs a scan-result callback with a
 * Context. The target and argument are cast to the types that kind expects, so a mismatched pair
 * throws ClassCastException.
 */
package androidx.compose.foundation.text.contextmenu.internal

import android.content.Context
import androidx.compose.runtime.MutableState
import app.helpers.equalsIgnoreCaseNonEmpty
import app.helpers.orFalse
import app.helpers.upperCase
import it.ixdevex.centoottantasette.model.modem.BonjourEntry
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultViewModel
import java.util.ArrayList

class DialogAndScanResultActions(
        @JvmField val kind: Int,
        @JvmField val target: Any?,
        @JvmField val argument: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        // No kind is rejected: any value other than 6, not only 7, reaches the scan-result branch.
        when (kind) {
            6 ->
                    return (target as MutableState<Boolean>).let { first ->
                        (argument as MutableState<Any?>).let { second ->
                            first.value = false
                            second.value = null
                        }
                    }
            else -> // kind 7, the only kind left that the tree constructs
                    return (target as QrcodeScanResultViewModel.ScanResultHolder).let {
                        holder ->
                        val context = argument as Context
                        // The callback receives the result stored in the same holder.
                        holder.callback(context, holder.result)
                        Unit
                    }
        }
    }
}
