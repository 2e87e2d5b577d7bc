/*
 * Picks a per-model task for a repeater, runs its blocking execute() inside an RxJava Single, and
 * turns the outcome into a RepeaterResult instead of an error signal. The Single always emits
 * success with either a Success or an Error result. On success, the password that was used is
 * written back in the background into the stored response of the currently selected line, through
 * the repository. No scheduler is applied here, so the task runs on whatever thread the caller
 * subscribes on.
 */
package it.ixdevex.centoottantasette.repeater.task

import functional.Either
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import io.reactivex.schedulers.Schedulers
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import javax.inject.Inject

class RepeaterManager @Inject constructor(
    val repository: ModemRepository,
) {

    fun queryRepeater(device: RepeaterDevice, passw: String): Single<RepeaterResult> {
        // Only the two listed types have a task. Any other type throws when queryRepeater is
        // called, before a Single exists, so the caller gets the exception directly and not a
        // RepeaterResult.Error.
        val retrieve = when (device.type) {
            RepeaterDevice.Type.SercommRP562B -> SercommRP562B(device, passw)
            RepeaterDevice.Type.TechnicolorOWA0131 -> TechnicolorOWA0131(device)
            else -> throw Exception()
        }

        // execute() fills retrieve.repeater in place. Anything it throws inside this lambda
        // becomes onError, which the wrapper below turns into Either.Failure.
        val discovery = SingleCreate<RepeaterDevice> { emitter ->
            retrieve.execute()
            emitter.onSuccess(retrieve.repeater)
        }

        // Wraps the outcome into an Either instead of failing the stream
        val eitherSingle = SingleOnErrorReturn<Either<Throwable, RepeaterDevice>>(
            SingleMap<RepeaterDevice, Either<Throwable, RepeaterDevice>>(discovery) { Either.Success(it) }
        , { Either.Failure(it) }, null)

        // hide() keeps callers from casting the result back to the internal operator types used
        // here.
        return SingleMap<Either<Throwable, RepeaterDevice>, RepeaterResult>(eitherSingle) { either ->
            when (either) {
                is Either.Success -> {
                    val repeater = either.value
                    // The save is started here only on success and runs on its own. The result
                    // below is emitted without waiting for it.
                    repeater.save(passw)
                    RepeaterResult.Success(repeater)
                }
                is Either.Failure -> RepeaterResult.Error(either.value)
            }
        }.hide()
    }

    // Stores the password of this repeater in the saved response of the current line, in background
    private fun RepeaterDevice.save(psw: String) {
        // The line is read at the moment of the save, so a line switch before this point stores
        // the password under the new line.
        val cli = Session.selectedLineStore.get().cli
        CompletableFromAction {
            // Only the first stored repeater whose id matches gets the password. If none matches,
            // the stored response is left as it was.
            repository.notifyStoredResponse(cli) { response ->
                response.repeaterDevice.firstOrNull { it.id == this@save.id }?.passw = psw
            }
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    sealed class RepeaterResult {
        data class Success(val repeaterDevice: RepeaterDevice) : RepeaterResult()
        data class Error(val exception: Throwable) : RepeaterResult()
    }
}
