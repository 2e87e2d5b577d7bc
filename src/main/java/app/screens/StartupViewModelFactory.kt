/*
 * Builds a StartupLoadingViewModel from the eight values held since construction. It works as a
 * lambda over a_2 whose argument is never read, so each call returns a new view model over the
 * same dependencies.
 */
package app.screens

import app.api.TokenStore
import app.modem3.ModemApiRepository
import app.preferences.UserPreferences
import app.session.LoginManager
import app.tls.CertPinner

import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.ui.startup.loading.StartupLoadingViewModel

import k5.a_2

/**
 * Manual factory for creating instances of [StartupLoadingViewModel].
 */
class StartupViewModelFactory(
    val stateHandle: ModemApiRepository,
    val modemUseCase: LoginManager,
    val monitor: UserPreferences,
    val modemFiles: ModemFiles,
    val hasModem: Boolean,
    val navigator: CertPinner,
    val gwRepository: GwRepository,
    val preferences: TokenStore
) : (a_2) -> StartupLoadingViewModel {
    override fun invoke(initializer: a_2): StartupLoadingViewModel {
        // Arguments are passed positionally in declaration order, so reordering the properties or
        // the view model's parameters changes what each parameter receives.
        return StartupLoadingViewModel(stateHandle, modemUseCase, monitor, modemFiles, hasModem, navigator, gwRepository, preferences)
    }
}
