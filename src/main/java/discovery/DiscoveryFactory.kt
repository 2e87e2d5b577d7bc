package discovery

import android.content.Context
import it.ixdevex.centoottantasette.data.modem.ModemFlow
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import javax.inject.Provider

/** The modem discovery flow (ModemFlow) of TimModemApplication's graph. */
class DiscoveryFactory(
    val context: Provider<Context>,
    val modemRepository: Provider<ModemRepository>,
    val gwRepository: Provider<*>,
    val modemFiles: Provider<*>,
) : Provider<ModemFlow> {
    override fun get(): ModemFlow = ModemFlow(context.get(), modemRepository.get())
}
