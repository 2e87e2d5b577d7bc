package it.ixdevex.centoottantasette.repeater.task

import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.g_2
import io.reactivex.internal.operators.single.i_2
import io.reactivex.internal.operators.single.j_2
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import javax.inject.Inject
import u6.h_2

class RepeaterManager @Inject constructor(
    val repository: ModemRepository,
) {

    fun queryRepeater(device: RepeaterDevice, passw: String): h_2<RepeaterResult> {
        val retrieve = when (device.type) {
            RepeaterDevice.Type.SercommRP562B -> SercommRP562B(device, passw)
            RepeaterDevice.Type.TechnicolorOWA0131 -> TechnicolorOWA0131(device)
            else -> throw Exception()
        }

        val discovery = SingleCreate<RepeaterDevice> { emitter ->
            retrieve.discover()
            emitter.onSuccess(retrieve.trigger)
        }

        // Wraps the outcome into an Either instead of failing the stream
        val eitherSingle = j_2<V1.a_2<Throwable, RepeaterDevice>>(
            i_2<RepeaterDevice, V1.a_2<Throwable, RepeaterDevice>>(discovery) { V1.a_2.b_2(it) }
        ) { V1.a_2.a_3(it) }

        return i_2<V1.a_2<Throwable, RepeaterDevice>, RepeaterResult>(eitherSingle) { either ->
            when (either) {
                is V1.a_2.b_2 -> {
                    val repeater = either.a
                    repeater.save(passw)
                    RepeaterResult.Success(repeater)
                }
                is V1.a_2.a_3 -> RepeaterResult.Error(either.a)
            }
        }.g()
    }

    // Stores the password of this repeater in the saved response of the current line, in background
    private fun RepeaterDevice.save(psw: String) {
        val cli = Session.current().cli
        g_2 {
            repository.updateSavedResponse(cli) {
                repeaterDevice.firstOrNull { it.id == this@save.id }?.passw = psw
            }
        }.f(G6.a_2.b).d()
    }

    sealed class RepeaterResult {
        data class Success(val repeaterDevice: RepeaterDevice) : RepeaterResult()
        data class Error(val exception: Throwable) : RepeaterResult()
    }
}
