package androidx.compose.foundation.text.selection

import android.content.Context
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultViewModel

/**
 * Runs one of the app's click actions chosen by kind; only kind 4, the one that the tree constructs,
 * is here: the scan result's read page button, which hands the network to the holder's callback.
 */
class w0_2(
        @JvmField val kind: Int,
        @JvmField val target: Any?,
        @JvmField val argument: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        val holder = target as QrcodeScanResultViewModel.ScanResultHolder
        holder.callback(argument as Context, holder.result)
        return Unit
    }
}
