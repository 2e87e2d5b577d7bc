/*
 * Runs one of three bodies picked by kind: 24 records a failed Either result as a login error, 25
 * opens GuideActivity from a NavController, and any other kind wraps an AGSaveResponse in
 * Either.Success. Kinds 24 and 25 return Unit, and both send a tracking event through Tracker.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core


import android.content.Intent


import app.AppState
import app.tracking.LoginErrorTrack
import app.tracking.GuideTrack
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service
import it.ixdevex.centoottantasette.ui.settings.GuideActivity
import app.util.ComponentFactory as Tracker


/**
 * Chooses one lambda body by kind. Each branch casts context to the type it expects, so any other
 * type throws ClassCastException. A kind of 1, or above 26, falls through to the else branch.
 */
public class LineInfoErrorLambdas(@JvmField val kind: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(context: Any?): Any? {
        return when (kind) {
            // A Success makes takeIf return null, so nothing is flagged or tracked, yet Unit is
            // still returned.
            24 -> {
                (context as functional.Either<*, *>).takeIf { it is functional.Either.Failure<*> }
                    ?.let {
                        val throwable = (it as functional.Either.Failure<*>).value as Throwable
                        // The flag is set for every failure, whatever detail the event ends up
                        // carrying.
                        AppState.lineInfoFailed = true
                        LoginErrorTrack.loginError().apply {
                            val action = Service.INFO_LINEA
                            when {
                                // Checks run in order: an ApiGwException with code "E1" and
                                // httpCode 500 reports ERROR_CODE "E1", while the same exception
                                // with an empty code reports HTTP_STATUS "500".
                                throwable is ApiGwException && throwable.code.isNotEmpty() -> {
                                    setErrorInfoWithValue(action, Error.ERROR_CODE, throwable.code)
                                }
                                // An httpCode of Int.MAX_VALUE counts as no status and falls
                                // through to the plain ERROR.
                                throwable is ApiGwException && throwable.httpCode < Int.MAX_VALUE -> {
                                    this.setErrorInfoWithValue(action, Error.HTTP_STATUS, throwable.httpCode.toString())
                                }
                                else -> {
                                    setErrorInfo(action, Error.ERROR)
                                }
                            }
                        }.also {
                            Tracker.track(it)
                        }
                    }
                Unit
            }
            25 -> {
                context as androidx.navigation.NavController
                val nc = context.context
                Tracker.track(GuideTrack.guide)
                // The guide event is tracked before the activity starts.
                nc.startActivity(Intent(nc, GuideActivity::class.java))
                Unit
            }
            else -> functional.Either.Success(context as AGSaveResponse)
        }
    }
}
