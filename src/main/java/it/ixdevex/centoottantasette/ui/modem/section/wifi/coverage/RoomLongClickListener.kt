/*
 * On a long press of a room's measure, asks the fragment's view model to show a confirmation popup
 * that names the room. The first button carries "delete_room" with the room name, and the second
 * carries "dismiss".
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage

import android.view.View
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Popup
import app.ui.components.TextProvider

class RoomLongClickListener(
    private val fragment: WifiCoverageFragment,
    private val measure: WifiCoverageViewModel.UiCoverageMeasure,
) :
    View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val viewModel: WifiCoverageViewModel = fragment.viewModel
        val room: String = measure.room
        viewModel.showPopup(
            Popup.multiple(
                TextProvider(R.string.wifi_coverage_dialog_delete_title),
                TextProvider(
                    viewModel.appStrings
                        .formatString(R.string.wifi_coverage_dialog_delete_text_s, room),
                ),
                Popup.Button(R.string.popup_ok, "delete_room", room),
                Popup.Button(R.string.annulla, "dismiss"),
            ),
            false,
        )
        // Returning true consumes the long press, so Android does not also deliver it as an
        // ordinary click.
        return true
    }
}
