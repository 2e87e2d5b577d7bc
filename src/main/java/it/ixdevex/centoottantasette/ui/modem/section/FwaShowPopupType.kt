package it.ixdevex.centoottantasette.ui.modem.section

import androidx.annotation.StringRes
import it.ixdevex.centoottantasette.R

/** The popup that the FWA outdoor unit's screen shows (NONE: none), with its message and title. */
enum class FwaShowPopupType(@StringRes val message: Int = 0, @StringRes val title: Int = R.string.popup_title_warning) {
    NONE,
    FWA_ERROR_POPUP(R.string.generic_error),
    FWA_NOT_LOGGED_IN(R.string.fwa_popup_not_logged_in),
    FWA_ANTENNA_REQUEST_REBOOT(R.string.fwa_popup_request_reboot),
    FWA_ANTENNA_RESTARTED(R.string.fwa_popup_antenna_restarted, R.string.popup_title_operation_executed),
}
