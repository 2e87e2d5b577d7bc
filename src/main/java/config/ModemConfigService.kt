package config

import app.dispatch2.DataState
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.model.config.response.Config

/** The app's remote configuration as the device sync screen reads it: the config state of ModemStateStore. */
object ModemConfigService {
    val remoteCfg: DataState<Config> get() = ModemStateStore.configState

    /** Whether the remote configuration lets the modem sync the devices. */
    fun deviceSync(): Boolean = remoteCfg.get().modem.gestioneSyncDispositivi
}
