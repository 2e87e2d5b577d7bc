/*
 * Builds the link rows once, in init, from the labels and links in the configuration held by
 * ModemStateStore. It publishes them on a BehaviorSubject, so any later subscriber gets them at
 * once.
 */
package it.ixdevex.centoottantasette.ui.more.infoperte

import app.ui.components.ListMenuAdapter
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import app.dispatch2.ModemStateStore

class InfoPerTeFragmentViewModel() : BaseViewModel() {


    sealed class UiState {
        data class ShowItems(val items: ArrayList<ListMenuAdapter.Row>) : UiState()
    }


    val stateSubject = io.reactivex.subjects.BehaviorSubject.create<UiState>()

    init {
        val configuration = ModemStateStore.configState.get()

        // Each config entry gives one row, in config order, and a missing label or link becomes an
        // empty string.
        val list = configuration.InfoPerTeLinks.infoPerTeLinks.map {
            val action = Action.OpenLink(title = it.label ?: "", url = it.link ?: "")
            // The row has no icon. The url travels only inside the OpenLink action.
            ListMenuAdapter.Row.Item(icon = null, title = it.label ?: "", action = action)
        }
        stateSubject.onNext(UiState.ShowItems(list as ArrayList<ListMenuAdapter.Row>))
    }
}
