package androidx.compose.foundation.text.selection

import android.content.Context
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultViewModel

/**
 * Runs one of several actions chosen by kind. target and argument are cast to the types that kind
 * expects, and a mismatch throws ClassCastException.
 */
class ScanResultInfoAction(
        @JvmField val kind: Int,
        @JvmField val target: Any?,
        @JvmField val argument: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            else -> // kind 4, the only kind that the tree constructs: the scan result's info page button
                    return (target as QrcodeScanResultViewModel.ScanResultHolder).let {
                        holder ->
                        val context = argument as Context
                        holder.callback(context, holder.result)
                        Unit
                    }
        }
    }
}
