/*
 * Builds HomeFragmentViewModel instances as a function from CreationExtras. Every stored
 * repository, store and the demo flag are handed unchanged to the view model constructor by name.
 */
package app.home

import androidx.lifecycle.viewmodel.CreationExtras
import app.api.TokenStore
import app.faults.MultipleFaultsChecker
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import app.modem3.ModemRepository2
import app.preferences.UserPreferences

class HomeViewModelFactory(
    private val modemDataSource: ModemManager,
    private val gwRepository: GwRepository,
    private val networkSource: ModemRepository2,
    private val modemRepository: ModemRepository,
    private val configStore: UserPreferences,
    private val offerStore: TokenStore,
    private val sessionStore: MultipleFaultsChecker,
    private val demoMode: Boolean,
) : (CreationExtras) -> HomeFragmentViewModel {
    /**
     * The extras are ignored and each call creates a new view model; all instances made by one
     * factory share the same dependency objects and demoMode value.
     */
    override fun invoke(extras: CreationExtras): HomeFragmentViewModel = HomeFragmentViewModel(
        modemDataSource = modemDataSource,
        gwRepository = gwRepository,
        networkSource = networkSource,
        modemRepository = modemRepository,
        configStore = configStore,
        offerStore = offerStore,
        sessionStore = sessionStore,
        demoMode = demoMode,
    )
}
