package it.ixdevex.centoottantasette.ui.accessstatus

import androidx.annotation.DrawableRes

/**
 * The header of a modem section (ModemAccessStatusView): the line's number, the icon of how the
 * modem is reached (local, remote, saved) and when its data was last refreshed.
 */
data class LineStatusHeader(
    val lineNumber: String = "",
    @DrawableRes val drawableRes: Int = 0,
    val lastRefresh: String = "",
)
