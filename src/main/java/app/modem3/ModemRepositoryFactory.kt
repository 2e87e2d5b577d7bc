package app.modem3

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import javax.inject.Provider

/** The ModemRepository of TimModemApplication's graph, built from its nine providers in constructor order. */
class ModemRepositoryFactory(
    private val fileProvider: Provider<*>,
    private val modemFiles: Provider<*>,
    private val prefs: Provider<*>,
    private val wifiInfoProvider: Provider<*>,
    private val tokensProvider: Provider<*>,
    private val context: Provider<*>,
    private val apiProvider: Provider<*>,
    private val gwApiProvider: Provider<*>,
    private val smbApiProvider: Provider<*>,
) : Provider<ModemRepository> {
    override fun get(): ModemRepository =
        ModemRepository(
            fileProvider.value(),
            modemFiles.value(),
            prefs.value(),
            wifiInfoProvider.value(),
            tokensProvider.value(),
            context.value(),
            apiProvider.value(),
            gwApiProvider.value(),
            smbApiProvider.value(),
        )

    @Suppress("UNCHECKED_CAST")
    private fun <T> Provider<*>.value(): T = get() as T
}
