/*
 * Maps an integer name to a one-argument function: invoke casts its argument to the type that
 * branch expects and returns the branch's result, and any name above 20 reaches the final else.
 * Some branches only check the argument's type and return Unit. Others pack two floats into a
 * long, log or report throwables, build an animation or a view model, decide whether a modem line
 * change matters, or send login error tracking events. An argument of the wrong type makes the
 * cast throw ClassCastException.
 */
package androidx.compose.animation.core

import android.content.Context
import android.content.res.Resources
import app.tracking.TrackInfo
import app.util.ComponentFactory
import app.util4.AppUtils
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.apigw.response.UpdateHomeNetworkResponse
import it.ixdevex.centoottantasette.model.apismb.ApiSmbException
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.regman.response.MonRegmanResponse
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service
import it.ixdevex.centoottantasette.ui.assistenza.AssistanceBusinessViewModel
import it.ixdevex.centoottantasette.ui.settings.ui.SettingsScreen
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel

class OneArgDispatcher(val name: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? = when(name) {
        // Packs the two floats into a single long, first one in the high bits
        0 -> (p as l_2).let { vector -> g2.b_2(vector.a.toRawBits().toLong() shl 32 or (vector.b.toRawBits().toLong() and 0xFFFFFFFFL)) }
        // Names 1, 2 and 17 only cast the argument and return Unit.
        1 -> (p as Long).let { Unit }
        2 -> (p as androidx.compose.ui.text.input.m_2).let { Unit }
        // Uses the same packing as name 0.
        3 -> (p as l_2).let { vector -> g2.b_2(vector.a.toRawBits().toLong() shl 32 or (vector.b.toRawBits().toLong() and 0xFFFFFFFFL)) }
        4 -> (p as Resources).let {
            true
        }
        // Logs the throwable first, then reports it, and returns Unit.
        5 -> (p as Throwable).let {
            ns.a_2.a.c(it)
            AppUtils.reportThrowable(it)
            Unit
        }
        // Unwraps the response from a success state, and any other state fails the cast.
        6 -> (p as ModemState.Success<*>).response
        7 -> AssistanceBusinessViewModel()
        8 -> (p as Throwable).let {
            s6.a_2.b_2(it)
            Unit
        }

        // Ignores the argument and builds a horizontal slide-in over 300 ms, with the offset
        // computed by SlideOutLambdas(7).
        9 -> androidx.compose.animation.slideInHorizontally(tween(300), SlideOutLambdas(7) as (Int) -> Int)

        10 -> (p as TestWizardViewModel.UiState).let { it !is TestWizardViewModel.UiState.Initial }
        11 -> (p as MonRegmanResponse).let {
            // Only a nonzero result code is logged as an error, and the if expression yields Unit
            // either way.
            if(it.resultCode!=0) {
                ns.a_2.a.e("failed upload mon data")
            }
        }
        12 -> (p as vl.y_2).let {
            val log = ns.a_2.a
            log.e(it.g())
            log.e("Success uploading HDM monitoring data")
            Unit
        }
        13 -> (p as p5.l_2).let {
            val parentGraph = (it.k)
            // Returns the parent only when it exists and its L.c matches e.d, otherwise null.
            if (parentGraph != null && parentGraph.L.c == it.e.d) {
                parentGraph
            } else {
                null
            }
        }
        14 -> (p as androidx.compose.ui.text.AnnotatedString.Builder).let { it !is androidx.compose.ui.text.j_2 }
        15 -> (p as List<*>).let {
            val restore = androidx.compose.ui.text.m_2.v.e

            // Each of the two entries must be present and must restore to a value, since !! throws
            // NullPointerException on null and a list shorter than two throws
            // IndexOutOfBoundsException.
            val v1 = (it[0]?.let { value -> restore(value) } as g3.n_2?)!!

            val v2 = (it[1]?.let { value -> restore(value) } as g3.n_2?)!!
            e3.l_2(v1.a, v2.a)
        }
        16 -> (p as Int).let {
            e3.d_2(it)
        }
        17 -> (p as Context).let { Unit }
        // True when the change needs handling: the old line is EMPTY, the cli differs, or a user
        // line appears where there was none. With the same cli and both user lines set the result
        // is false.
        18 -> (p as Pair<ModemLine, ModemLine>).let { (old, new) ->

            val isNewModem = old == ModemLine.EMPTY
            val sameCli = old.cli == new.cli
            val noProfileButNowHasProfile = old.userLine == null && new.userLine != null

            isNewModem || !sameCli || noProfileButNowHasProfile

        }
        19 -> (p as p5.h_2).let {
            p5.h_2.a(it, SettingsScreen.PRIVACY.route)
            Unit
        }
        // Rebuilds the same variant with its payload cast, which fails if a success payload is not
        // an UpdateHomeNetworkResponse.
        20 -> (p as s6.a_2<*, *>).let {
            when(it) {
                is s6.a_2.b_2<*> -> s6.a_2.b_2(it.a as UpdateHomeNetworkResponse)
                is s6.a_2.a_3<*> -> s6.a_2.a_3(it.a as Throwable)
            }
        }
        else -> (p as s6.a_2<*, *>).let {
            // Only failure variants are tracked, and success returns Unit without any tracking.
            if (it is s6.a_2.a_3<*>) {
                val throwable = it.a as Throwable
                if (throwable is ApiSmbException && throwable.code.isNotEmpty()) {
                    val code = throwable.code
                    val appContext = "TIMB"

                    val MF_LoginUtils_AppType = appContext

                    val StringBuilder = "Errore:"
                    val StringWithApp = StringBuilder + MF_LoginUtils_AppType
                    val trackInfo = TrackInfo(
                        "187:Login:Errore Profilo",
                        "Utils",
                        "Login",
                        16,
                        StringWithApp
                    )
                    val param: Service = Service.USER_INFO
                    val desc = throwable.desc
                    // The two not-authorized descriptions are tracked as PROFILE, and any other
                    // description as ERROR_CODE.
                    val errCode = if (desc == "small_user_not_authorized" || desc == "medium_user_not_authorized") {
                        Error.PROFILE
                    } else {
                        Error.ERROR_CODE
                    }

                    trackInfo.setErrorInfo(param, errCode, code)
                    ComponentFactory.trackError(trackInfo)

                } else if (throwable is ApiSmbException && throwable.httpCode < Int.MAX_VALUE) {
                    // Reached by an ApiSmbException whose code is empty and whose httpCode is
                    // below Int.MAX_VALUE. The status code is sent as text.
                    val MF_LoginUtils_AppType = "TIMB"

                    val StringBuilder = "Errore:"
                    val StringWithApp = StringBuilder + MF_LoginUtils_AppType
                    val trackInfo = TrackInfo(
                        "187:Login:Errore Profilo",
                        "Utils",
                        "Login",
                        16,
                        StringWithApp
                    )
                    val param: Service = Service.USER_INFO
                    val errCode: Error = Error.HTTP_STATUS
                    val value: String = throwable.httpCode.toString()
                    trackInfo.setErrorInfo(param, errCode, value)
                    ComponentFactory.trackError(trackInfo)
                } else {
                    // Reached by any other throwable, or by an ApiSmbException with an empty code
                    // and httpCode equal to Int.MAX_VALUE. The event is sent with no error info
                    // set.
                    val MF_LoginUtils_AppType = "TIMB"

                    val StringBuilder = "Errore:"
                    val StringWithApp = StringBuilder + MF_LoginUtils_AppType
                    val loginError = TrackInfo(
                        "187:Login:Errore Profilo",
                        "Utils",
                        "Login",
                        16,
                        StringWithApp
                    )
                    ComponentFactory.trackError(loginError)
                }
            }
            Unit
        }

    }
}
