package steps

import functional.Either
import io.reactivex.Single
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand

/**
 * The steps that ModemRepository runs on a modem response, by [kind]:
 * 23 ([target] the Wi-Fi band that was optimized): the saved networks of that band choose their channel by themselves;
 * 24 ([target] the repository): an FWA modem whose antenna is known gets the mobile signal of the
 * antenna's radio configuration; any other response goes on as it is.
 */
class ModemStep(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        23 -> {
            val band = target as WifiBand
            (value as AGSaveResponse).wiFiChannel.orEmpty()
                .filter { it.band == band }
                .forEach { it.isAutoChannel = true }
            Unit
        }
        24 -> {
            val repository = target as ModemRepository
            val response = value as AGSaveResponse
            val deviceId = response.mobileLineStatus.oduData.deviceId
            if (response.isFwa && deviceId != null) {
                repository.getResourceConfiguration(response.getCLI(), deviceId)
                    .flatMap { ModemRepository.applyMobileSignal(it, response) }
            } else {
                Single.just(Either.Success(response))
            }
        }
        else -> throw IllegalArgumentException("ModemStep kind $kind")
    }
}
