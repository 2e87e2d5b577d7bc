/*
 * A focusable popup holding the rename-room layout and sized from dimension resources; apart from
 * that it only sets its elevation.
 */
package it.ixdevex.centoottantasette.ui.coverage.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow
import it.ixdevex.centoottantasette.R

@SuppressLint("InflateParams")
class RenameRoomPopup(val context: Context) : PopupWindow(
    LayoutInflater.from(context).inflate(R.layout.layout_coverage_map_rename_room_popup, null),
    context.resources.getDimensionPixelSize(R.dimen.coverage_map_rename_room_popup_width),
    context.resources.getDimensionPixelSize(R.dimen.coverage_map_rename_room_popup_height),
    true
) {

    init {
        // Uses the add-room popup's elevation dimension, so both popups sit at the same height.
        elevation =
            contentView.resources.getDimension(R.dimen.coverage_map_tooltip_add_room_popup_elevation)
    }
}
