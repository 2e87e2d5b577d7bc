package app.modem3

import app.api.ModemApi
import app.api.ScopedProvider
import javax.inject.Inject
import javax.inject.Singleton
import observable.ObservableProperty

/**
 * A single shared instance wraps the injected scoped provider.
 */
@Singleton
class ModemApiSource @Inject constructor(val apiProvider: ScopedProvider<ModemApi>) :
    ObservableProperty(apiProvider)
