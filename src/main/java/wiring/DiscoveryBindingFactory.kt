package wiring

import app.modem3.ModemRepository2
import it.ixdevex.centoottantasette.data.modem.ModemFlow
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import javax.inject.Provider

/** Kind 1: the ModemManager over the discovery flow and the two repositories (TimModemApplication's graph). */
class DiscoveryBindingFactory(
    val flow: Provider<*>,
    val modemRepository: Provider<ModemRepository>,
    val generalApiRepository: Provider<ModemRepository2>,
    val kind: Int,
) : Provider<ModemManager> {
    override fun get(): ModemManager =
        ModemManager(flow.get() as ModemFlow, modemRepository.get(), generalApiRepository.get())
}
