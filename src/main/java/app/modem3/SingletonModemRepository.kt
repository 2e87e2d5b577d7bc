package app.modem3

import app.api.Provider2
import javax.inject.Singleton
import observable.ObservableProperty

/**
 * One shared instance wraps the Provider2 passed at construction.
 */
@Singleton
class SingletonModemRepository(provider: Provider2) : ObservableProperty<Provider2>(provider)
