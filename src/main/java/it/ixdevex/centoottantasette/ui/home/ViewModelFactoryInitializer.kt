/*
 * Creates a HomeFragmentViewModel from dependencies captured when the initializer is built. Being
 * a function from CreationExtras, it can serve as a view model initializer.
 */
package it.ixdevex.centoottantasette.ui.home

import androidx.lifecycle.viewmodel.CreationExtras
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import preferences.AppPreferences
import app.modem.AppStrings
import tokens.TokensProvider

internal class ViewModelFactoryInitializer(
    private val modemManager: ModemManager,
    private val apigwRepo: GwRepository,
    private val modemRepository: ModemRepository,
    private val prefs: AppPreferences,
    private val appStrings: AppStrings,
    private val tokensProvider: TokensProvider,
    private val isTablet: Boolean
) : (CreationExtras) -> HomeFragmentViewModel {
    /**
     * The CreationExtras argument is ignored. Each call builds a new instance from the captured
     * values, passed in constructor order with isTablet last.
     */
    override fun invoke(initializer: CreationExtras) = HomeFragmentViewModel(
            modemManager,
            apigwRepo,
            modemRepository,
            prefs,
            appStrings,
            tokensProvider, isTablet
        )
}
