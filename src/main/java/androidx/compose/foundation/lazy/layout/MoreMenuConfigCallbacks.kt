package androidx.compose.foundation.lazy.layout

import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.ui.more.main.MoreFragmentViewModel

/**
 * Merged one-argument callback; [kind] selects what [receiver] is. Kind 13 stores a new
 * configuration on the "more" menu's view model, which its item mapper reads on the next rebuild;
 * kind 10 follows the Wi-Fi section's backup list.
 */
class MoreMenuConfigCallbacks(@JvmField val receiver: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // The Wi-Fi section's backup list, once WifiBackupResultFunction has handled it (WifiModemStateFunction): nothing more.
            10 -> Unit
            else -> (receiver as MoreFragmentViewModel).config = p1 as Config
        }
        return Unit
    }
}
