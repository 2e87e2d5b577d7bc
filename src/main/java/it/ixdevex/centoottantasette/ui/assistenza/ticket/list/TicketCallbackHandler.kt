package it.ixdevex.centoottantasette.ui.assistenza.ticket.list

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.tracking.FloorPlanImportTracking
import app.util.ComponentFactory.trackEvent
import com.google.gson.JsonParser
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.coverage.ui.createmap.CreateCoverageMapViewModel
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView

/**
 * The result of the file picker that the coverage map screen opens to import a floor plan: the
 * chosen file is read as JSON and handed to [CreateCoverageMapViewModel.importPlanimetriaFile],
 * which rebuilds the rooms on [chessBoard]. A file that can't be read or isn't a valid floor plan
 * is tracked as a failed import and shows the reason in a popup; a cancelled pick does nothing.
 */
class TicketCallbackHandler(
    private val chessBoard: ChessBoardView,
    private val viewModel: CreateCoverageMapViewModel
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val uri = result.data?.data
        if (result.resultCode != Activity.RESULT_OK || uri == null) return
        try {
            val text = chessBoard.context.contentResolver.openInputStream(uri)!!
                .bufferedReader().use { it.readText() }
            viewModel.importPlanimetriaFile(JsonParser.parseString(text), chessBoard)
        } catch (e: Exception) {
            trackEvent(FloorPlanImportTracking.floorPlanImportKo)
            viewModel.showPopup(Popup.singleError(e.message.orEmpty()))
        }
    }
}
