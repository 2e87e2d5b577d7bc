package it.ixdevex.centoottantasette.ui.modem.section.devices.list

import androidx.recyclerview.widget.RecyclerView
import app.devicelist.DevicesGridAdapter

/**
 * This does the same as kind 0 of RecyclerViewSelectionUpdater, but for the grid adapter and
 * ShowGrid items.
 */
class GridRecyclerViewUpdater(
    val item: DevicesModemViewModel.UiState.ShowGrid,
    val position: Int
) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        val recyclerView = view as RecyclerView
        (recyclerView.adapter as? DevicesGridAdapter)?.submitList(item.items)

        // evitiamo di chiamare più volte di necessario lo scroll:
        // memorizziamo come tag della view il valore di posizione dell'ultimo aggiornamento fatto
        val lastPosition = recyclerView.tag as? Int
        // The tag holds the last position, so the scroll to the top happens only when it changes.
        // It is posted so it runs after this call returns.
        if (lastPosition == null || lastPosition != position) {
            recyclerView.tag = position

            // scrolliamo dopo l'aggiornamento
            recyclerView.post { recyclerView.scrollToPosition(0) }
        }
    }
}
