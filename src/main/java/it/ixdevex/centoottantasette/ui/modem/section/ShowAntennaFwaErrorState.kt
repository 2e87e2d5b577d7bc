/*
 * Error message, visibility flag and login flag; the defaults show nothing.
 */
package it.ixdevex.centoottantasette.ui.modem.section

data class ShowAntennaFwaErrorState (
    val error: String = "",
    var errorState: Boolean = false,
    val isLoggedIn: Boolean = true
)
