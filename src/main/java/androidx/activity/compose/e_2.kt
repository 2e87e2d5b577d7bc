package androidx.activity.compose

import android.content.Context
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultViewModel

/**
 * Runs one of the app's click actions chosen by kind; only kind 4, the one that the built files
 * construct, is here: the scan result's invalid-code page button, which runs the holder's action.
 */
class e_2(
        @JvmField val kind: Int,
        @JvmField val target: Any?,
        @JvmField val argument: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        (target as QrcodeScanResultViewModel.ScanResultHolder).action(argument as Context)
        return Unit
    }
}
