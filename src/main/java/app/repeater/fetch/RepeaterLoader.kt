/*
 * Picks a discovery task by repeater type, runs it inside a Single and maps the outcome to a
 * RepeaterResult. Task errors become Error values through onErrorReturn. A Success also copies the
 * updated repeater onto the stored modem with the same serial number before it is emitted.
 */
package app.repeater.fetch

import io.reactivex.Single
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.repeater.task.RepeaterDiscoveryTask
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import javax.inject.Inject
import io.reactivex.Observable

class RepeaterLoader @Inject constructor(
    private val modemRepository: ModemRepository
) {

    sealed class RepeaterResult {
        data class Success(val repeaterDevice: RepeaterDevice): RepeaterResult()
        data class Error(val exception: Throwable): RepeaterResult()
    }

    fun discover(repeater: RepeaterDevice, password: String): Observable<RepeaterResult> {
        // An unsupported type throws here, synchronously, before any stream exists, so
        // onErrorReturn never sees it.
        val task = when (repeater.type) {
            RepeaterDevice.Type.SercommRP562B -> RepeaterDiscoveryTask(repeater, password)

            RepeaterDevice.Type.TechnicolorOWA0131 -> FirmwareVersionTask(repeater)

            else -> throw Exception()

        }
        return Single.create<RepeaterDevice> { emitter ->
            task.execute()
            emitter.onSuccess(task.repeater)
        }
            .map { RepeaterResult.Success(it) as RepeaterResult }
            .onErrorReturn { RepeaterResult.Error(it) }
            .map { result ->
                if (result is RepeaterResult.Success) {
                    // This step runs after onErrorReturn, so a failure in findBySerial or
                    // modifyModem reaches subscribers as a stream error. When no modem matches,
                    // nothing is written.
                    modemRepository.findBySerial(result.repeaterDevice.serialNumber)?.also { modem ->
                        modem.repeater = result.repeaterDevice
                        modemRepository.modifyModem(modem)
                    }
                }
                result
            }
            .toObservable()
    }


}
