/*
 * Initializer functions for viewModelFactory; each builds its view model from the LoginManager and
 * UserPreferences captured at construction. The CreationExtras argument is never read, so no
 * extras such as a SavedStateHandle reach the view models.
 */
package it.ixdevex.centoottantasette.ui.login.business

import androidx.lifecycle.viewmodel.CreationExtras
import app.session.LoginManager
import it.ixdevex.centoottantasette.ui.login.consumer.LoginConsumerViewModel
import app.preferences.UserPreferences

internal class ViewModelFactoryInitializer(
    private val loginManager: LoginManager,
    private val prefs: UserPreferences
) : Function1<CreationExtras, LoginBusinessViewModel> {
    /**
     * The factory runs this only when the owner holds no LoginBusinessViewModel yet.
     */
    override operator fun invoke(initializer: CreationExtras): LoginBusinessViewModel {
        return LoginBusinessViewModel(this.loginManager, this.prefs)
    }
}

/**
 * Same pattern for LoginConsumerViewModel, with the same two dependencies and the extras likewise
 * unused.
 */
internal class ConsumerViewModelFactoryInitializer(
    private val loginManager: LoginManager,
    private val prefs: UserPreferences
) : Function1<CreationExtras, LoginConsumerViewModel> {
    override operator fun invoke(initializer: CreationExtras): LoginConsumerViewModel {
        return LoginConsumerViewModel(this.loginManager, this.prefs)
    }
}
