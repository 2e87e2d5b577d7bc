/*
 * Applies Wi-Fi switch changes to an AGSaveResponse passed as the argument. The list constructor
 * sets kind to 1 and loops over every type. The single constructor sets kind to 0 and applies one
 * type. Both paths return Unit.
 */
package app.modem3

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel

/**
 * The constructor is private so that kind always matches what wifiType holds, since invoke casts
 * wifiType by kind.
 */
class WifiTypeUpdater private constructor(
    private val repository: ModemRepository,
    private val wifiType: Any,
    private val enabled: Boolean,
    private val kind: Int,
) : kotlin.Function1<Any?, Any> {

    constructor(
        wifiTypes: List<WiFiChannel.WifiType>,
        repository: ModemRepository,
        enabled: Boolean,
    ) : this(repository, wifiTypes, enabled, kind = 1)

    constructor(
        repository: ModemRepository,
        wifiType: WiFiChannel.WifiType,
        enabled: Boolean,
    ) : this(repository, wifiType, enabled, kind = 0)

    override fun invoke(it: Any?): Any = when (kind) {
        0 -> run {
            ModemRepository.applyWifiSwitch(
                it as AGSaveResponse,
                wifiType as WiFiChannel.WifiType,
                enabled,
            )
            Unit
        }
        else -> run {
            val response = it as AGSaveResponse
            // An empty list leaves the response unchanged. Otherwise each type is applied in list
            // order with the same enabled flag.
            for (type in wifiType as List<WiFiChannel.WifiType>) {
                ModemRepository.applyWifiSwitch(response, type, enabled)
            }
            Unit
        }
    }
}
