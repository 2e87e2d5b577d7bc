package androidx.activity.compose

import android.content.Context
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultViewModel

/**
 * Runs one of several actions chosen by kind. target and argument are cast to the types that kind
 * expects, and a mismatch throws ClassCastException.
 */
class ScanAgainAction(
        @JvmField val kind: Int,
        @JvmField val target: Any?,
        @JvmField val argument: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            else -> // kind 4, the only kind that a built file constructs: the invalid-code page's button
                    return (target as QrcodeScanResultViewModel.ScanResultHolder).let {
                        holder ->
                        holder.action(argument as Context)
                        Unit
                    }
        }
    }
}
