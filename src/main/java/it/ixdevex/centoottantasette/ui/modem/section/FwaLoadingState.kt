package it.ixdevex.centoottantasette.ui.modem.section

import androidx.annotation.StringRes
import it.ixdevex.centoottantasette.R

/** The operation running on the FWA outdoor unit, with the text of its loader (NONE: none runs). */
enum class FwaLoadingState(@StringRes val stringResId: Int) {
    NONE(R.string.antenna_fwa_loader_message),
    LOADING_FWA_ANTENNA(R.string.antenna_fwa_loader_message),
    REBOOT_FWA_ANTENNA(R.string.antenna_fwa_reboot_loader_message),
}
