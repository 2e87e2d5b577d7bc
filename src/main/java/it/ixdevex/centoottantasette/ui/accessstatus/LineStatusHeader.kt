package it.ixdevex.centoottantasette.ui.accessstatus

import android.view.View
import androidx.annotation.DrawableRes

/**
 * The header of a modem section (ModemAccessStatusView): the line's number, the icon of how the
 * modem is reached (local, remote, saved) and when its data was last refreshed; a screen that can
 * reload its data also offers a reload action.
 */
data class LineStatusHeader(
    val lineNumber: String = "",
    @DrawableRes val drawableRes: Int = 0,
    val lastRefresh: String = "",
    val isReloadVisible: Boolean = false,
    val reloadClickListener: View.OnClickListener? = null,
) {
    /** The access icon under the name the checkup screen reads it by. */
    @get:DrawableRes
    val iconUrl: Int get() = drawableRes
}
