package it.ixdevex.centoottantasette.ui.modem.section

/** The popup that the FWA outdoor unit's screen shows (NONE: none). */
enum class FwaShowPopupType {
    NONE,
    FWA_ERROR_POPUP,
    FWA_NOT_LOGGED_IN,
    FWA_ANTENNA_REQUEST_REBOOT,
    FWA_ANTENNA_RESTARTED,
}
