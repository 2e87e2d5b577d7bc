package app.tls

import javax.inject.Provider

/**
 * The CertPinner of TimModemApplication's graph, its fields injected from the given providers in
 * the order that the pinner declares them.
 */
class GatewayServiceFactory(
    private val sessionStore: Provider<*>,
    private val settingsStore: Provider<*>,
    private val logger: Provider<*>,
    private val dispatcher: Provider<*>,
    private val configProvider: Provider<*>,
    private val requestFactory: Provider<*>,
    private val retryPolicy: Provider<*>,
    private val userRepository: Provider<*>,
    private val gwRepository: Provider<*>,
    private val tokenProvider: Provider<*>,
) : Provider<CertPinner> {
    override fun get(): CertPinner {
        val pinner = CertPinner()
        pinner.sessionStore = sessionStore.value()
        pinner.settingsStore = settingsStore.value()
        pinner.logger = logger.value()
        pinner.dispatcher = dispatcher.value()
        pinner.configProvider = configProvider.value()
        pinner.requestFactory = requestFactory.value()
        pinner.retryPolicy = retryPolicy.value()
        pinner.userRepository = userRepository.value()
        pinner.gwRepository = gwRepository.value()
        pinner.tokenProvider = tokenProvider.value()
        return pinner
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> Provider<*>.value(): T = get() as T
}
