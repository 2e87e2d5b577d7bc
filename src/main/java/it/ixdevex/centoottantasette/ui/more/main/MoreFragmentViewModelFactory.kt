/*
 * Creates MoreFragmentViewModel for ViewModelProvider from its two stored dependencies; create
 * ignores modelClass and returns the new view model cast to T.
 */
package it.ixdevex.centoottantasette.ui.more.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.ixdevex.centoottantasette.data.repository.GwRepository
import app.modem.AppStrings

class MoreFragmentViewModelFactory(
    private val appStrings: AppStrings,
    private val apiGwRepository: GwRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MoreFragmentViewModel(appStrings, apiGwRepository) as T
}
