package discovery

import app.dispatch3.q_2
import androidx.compose.foundation.pager.n0_2
import io.reactivex.internal.functions.Functions
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.modem.ModemFlow
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ModemLine
import logging.Logger
import it.ixdevex.centoottantasette.data.session.Session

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
                            ci.c_2(androidx.camera.viewfinder.compose.internal.c_2(29), 23)
                        )
                        io.reactivex.internal.operators.observable.e_2(filtered, v.p0_2(q_2(22), 2), Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                            .q(m7.l_2(n0_2(8, flow, fullNumber), 5))
                            .l(ModemState.Loading(ModemState.Loading.Step.Remote))
                    }
                }
            } else flow.notAllowedState(fullNumber.fullNumber)
        }

        else -> null
    }
}
