package app.modem3

import app.api.Provider2
import kotlin.properties.ObservableProperty

/**
 * Each instance wraps its own Provider2; this is not a singleton.
 */
class ModemRequestHandler(provider: Provider2) : ObservableProperty<Provider2>(provider)
