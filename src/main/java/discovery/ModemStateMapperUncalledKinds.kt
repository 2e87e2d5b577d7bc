package discovery

import app.dispatch3.q_2
import androidx.compose.foundation.pager.RadioButtonAndEncryptionCallbacks
import io.reactivex.internal.functions.Functions
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.modem.ModemFlow
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ModemLine
import logging.Logger
import it.ixdevex.centoottantasette.data.session.Session
import androidx.compose.foundation.gestures.ManagedDeviceCallbacks
import androidx.compose.foundation.lazy.layout.c0_2
import androidx.compose.foundation.text.DeviceStatusRequest
import androidx.compose.foundation.text.selection.PopupButtonCallback
import androidx.compose.material3.g2_2
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleFlatMap
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.extensions.ModemIsFwaOutdoorException
import it.ixdevex.centoottantasette.extensions.ModemNotFwaException
import it.ixdevex.centoottantasette.extensions.OperationNotSupportedException
import it.ixdevex.centoottantasette.model.modem.ModemState
import java.util.concurrent.TimeUnit

/**
 * Kinds 0 of ModemStateMapper that no caller in the tree constructs (library code that R8 merged in), moved
 * here unchanged from ModemStateMapper; nothing calls them. Out of the build.
 */
object ModemStateMapperUncalledKinds {
    fun kinds(kind: Int, source: Any?, context: Any?, remote: Boolean, p0: Any?): Any? = when (kind) {
        0 -> {
            val fullNumber = source as Line
            val flow = context as ModemFlow
            val repository = flow.repository
            // In mode 0 the input says whether remote access is allowed. When it is false, the
            // flow's not-allowed state is returned.
            val allowRemote = p0 as Boolean

            // A voice-only line without a stored modem file has no modem to query
            if (fullNumber.isVoiceOnly && !repository.modemFiles.fileProvider.fileInFilesDir(ModemFiles.FileNames.modemFileName(fullNumber.fullNumber)).exists()) {
                io.reactivex.Observable.just(ModemState.voiceOnlyLine())
            } else if (allowRemote) {
                // The cast fails if the session has no current line.
                val modem = Session.currentLine.get() as ModemLine
                when {
                    // When remote is set, no query is made. The state comes from the line number
                    // and the session modem's type.
                    remote -> io.reactivex.Observable.just(ModemState.isMyModem(fullNumber.fullNumber, modem.modemType))

                    else -> {
                        Logger.e("remoteAccess($fullNumber)")
                        val remoteState = repository.queryRemoteModem(fullNumber.fullNumber).h()
                        val filtered = io.reactivex.internal.operators.observable.f_2(
                            remoteState,
                            ci.c_2(androidx.camera.viewfinder.compose.internal.PhoneModemAndLoginLambdas(29), 23)
                        )
                        io.reactivex.internal.operators.observable.e_2(filtered, v.p0_2(q_2(22), 2), Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                            .q(m7.l_2(RadioButtonAndEncryptionCallbacks(8, flow, fullNumber), 5))
                            .l(ModemState.Loading(ModemState.Loading.Step.Remote))
                    }
                }
            } else flow.notAllowedState(fullNumber.fullNumber)
        }

        else -> null
    }
}

/**
 * The else mode of ModemStateMapper (the FWA save) and the three-argument constructor that binds
 * it (mode 2): nothing in the tree constructs them. Moved here unchanged; out of the build.
 */
class ModemStateMapperFwaSaveUncalled {
    val mode: Int
    val remote: Boolean
    val source: Any?
    val context: Any?

    constructor(modemRepository: ModemRepository, userState: String, remote: Boolean) {
        // Any mode other than 0 or 1 takes the save branch, so this constructor always builds the
        // saving mapper.
        this.mode = 2
        this.remote = remote
        this.source = modemRepository
        this.context = userState
    }

    fun invoke(p0: Any?): Any? = when (mode) {
        else -> {
            val modemRepository = source as ModemRepository
            val userState = context as String
            val modemInfo = p0 as ModemState.Success

            // The first failing check decides which exception is thrown, so a remote outdoor modem
            // is rejected here before the FWA test.
            if (remote && modemInfo.response.isFwaOutdoor()) {
                throw ModemIsFwaOutdoorException()
            }
            if (!modemInfo.response.isFwa()) {
                throw ModemNotFwaException()
            }

            // Past the FWA check, a modem that is neither outdoor nor cloud must be indoor,
            // otherwise the operation is refused.
            if (!modemInfo.response.isFwaOutdoor() && !modemInfo.response.isCloud()) {
                if (!modemInfo.response.isFwaIndoor()) {
                    throw OperationNotSupportedException()
                }
                val response = modemInfo.response
                val gatewayIp = modemRepository.wifiStateMonitor.state.value.gatewayIp
                val unit = TimeUnit.MILLISECONDS
                val scheduler = io.reactivex.schedulers.Schedulers.computation()
                ff.a_2.b(unit, "unit is null")
                ff.a_2.b(scheduler, "scheduler is null")
                val save = io.reactivex.internal.operators.single.a_2(SingleCreate(b_2(response, gatewayIp)), 3000L, scheduler)
                modemRepository.applySchedulers(
                    modemRepository.withSaveResult(save, modemInfo.response.getCLI(), RadioButtonAndEncryptionCallbacks(11, userState, modemInfo))
                )
            } else {
                val modemInfo1 = modemInfo.response
                // Outdoor or cloud modems land here. The indoor case is queried again by its CLI
                // before the save, and the rest go through the ODU device id.
                val map = when (modemInfo1.isFwaIndoor()) {
                    true -> SingleFlatMap(
                        modemRepository.queryModem(modemInfo1.getCLI(), ""),
                        zf.f_2(2, c0_2(modemRepository, modemInfo1))
                    )

                    false -> {
                        // A device id already present in the response is reused. The ODU data is
                        // fetched only when it is missing.
                        val oduDeviceId = if (modemInfo1.mobileLineStatus.oduData.deviceId != null) {
                            io.reactivex.Single.just(modemInfo1.mobileLineStatus.oduData.deviceId)
                        } else {
                            io.reactivex.internal.operators.single.i(
                                modemRepository.fetchOduData(modemInfo1.getCLI()),
                                aj.n_2(ManagedDeviceCallbacks(10, modemRepository, modemInfo1), 29)
                            )
                        }
                        val withDevice = SingleFlatMap(oduDeviceId, m7.l_2(DeviceStatusRequest(4, modemRepository, modemInfo1), 8))
                        SingleFlatMap(withDevice, bi.d_2(g2_2(6, modemRepository, modemInfo1), 27))
                    }
                }
                modemRepository.applySchedulers(
                    modemRepository.withSaveResult(map, modemInfo.response.getCLI(), PopupButtonCallback(11, userState, modemInfo))
                )
            }
        }
    }
}
