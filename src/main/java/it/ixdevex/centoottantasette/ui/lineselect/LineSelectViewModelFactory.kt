/*
 * Builds a LineSelectActivityViewModel from the four dependencies it holds, whatever class is
 * requested.
 */
package it.ixdevex.centoottantasette.ui.lineselect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.GwRepository
import app.preferences.UserPreferences

class LineSelectViewModelFactory(
    private val prefs: UserPreferences,
    private val modemFiles: ModemFiles,
    private val apigwRepo: GwRepository,
    private val modemManager: ModemManager
) : ViewModelProvider.Factory {
    /**
     * modelClass is never checked, so asking this factory for another ViewModel type yields a
     * ClassCastException where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LineSelectActivityViewModel(
            prefs = prefs,
            modemFiles = modemFiles,
            apigwRepo,
            modemManager
        ) as T
    }

}
