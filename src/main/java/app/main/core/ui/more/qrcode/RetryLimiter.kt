package app.main.core.ui.more.qrcode

import io.reactivex.functions.Predicate
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.QrcodeScanFragmentViewModel.Type

/**
 * Ends the connection attempts (numbered from 1) after the one that settles it: any outcome other
 * than a saved configuration that is not connected yet, or the [total]-th attempt.
 */
class RetryLimiter(private val total: Long) : Predicate<Pair<Long, Type>> {
    override fun test(attempt: Pair<Long, Type>): Boolean =
        attempt.second != Type.SAVED_CONF || attempt.first >= total
}
