package it.ixdevex.centoottantasette.ui.modem.section.devices.list

import androidx.compose.ui.layout.Placeable
import androidx.recyclerview.widget.RecyclerView
import modem.devices.list.DevicesListAdapter

/**
 * This is the update callback for AndroidView. Kind 0 expects a ShowList payload and a
 * RecyclerView target. (The other kind, which nothing constructs, is in RecyclerViewSelectionUpdaterUncalledKinds.)
 */
class RecyclerViewSelectionUpdater(
    val payload: Any?,
    val position: Int,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        when (kind) {
            0 -> {
                // These casts throw ClassCastException if kind 0 is paired with a different
                // payload or view.
                val state = payload as DevicesModemViewModel.UiState.ShowList
                val recyclerView = target as RecyclerView
                val adapter = recyclerView.adapter as? DevicesListAdapter
                adapter?.submitList(state.items)
                // evitiamo di chiamare più volte di necessario lo scroll:
                // memorizziamo come tag della view il valore di posizione dell'ultimo aggiornamento fatto
                val lastPosition = recyclerView.tag as? Int
                // The view tag keeps the last position handled. The scroll to the top runs only on
                // the first update or when the position changes, so resubmitting items at the same
                // position keeps the current scroll.
                if (lastPosition == null || lastPosition != position) {
                    recyclerView.tag = position
                    // scrolliamo dopo l'aggiornamento
                    recyclerView.post { recyclerView.scrollToPosition(0) }
                }
            }
        }
    }
}
