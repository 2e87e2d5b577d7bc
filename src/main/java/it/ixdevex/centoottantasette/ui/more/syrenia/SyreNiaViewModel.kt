package it.ixdevex.centoottantasette.ui.more.syrenia

import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.perform
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.dispatch2.ModemStateStore

class SyreNiaViewModel : BaseViewModel() {

    data class Item(val title: String, val onClick: () -> Unit)
    data class Data(
        val listOfItems: List<Item> = emptyList(),
    )

    /**
     * Kept public so the fragment can fill the list. uiState is a read-only view of the same flow.
     */
    val mutableUiState: MutableStateFlow<Data> = MutableStateFlow(Data())
    val uiState: StateFlow<Data> = mutableUiState.asStateFlow()

    /**
     * Read once at construction, so later config changes are not seen by this instance.
     */
    val config: Config = ModemStateStore.configState.get()

    /**
     * A guide row was tapped: its page [url] opens in the app's web view under the row's title
     * [string], from the application's context (the rows' clicks carry none).
     */
    fun onClickItem(string: String, url: String) {
        Action.OpenLink(string, url).perform(TimModemApplication.getInstance())
    }
}
