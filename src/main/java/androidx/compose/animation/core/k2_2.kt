package androidx.compose.animation.core

import androidx.compose.animation.togetherWith

import android.app.Activity
import android.content.Context


import app.tracking.TrackInfo
import app.util.ComponentFactory
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.MeshData
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import util.IntentUtils

/**
 * Chooses one lambda body by c. Any c above 18 falls through to the ModemState cast. Kinds 0-3,
 * 14 and 17 were the libraries' own lambdas (Compose, navigation), which only their copies
 * called, and 11 had no caller; they are not here.
 */
public class k2_2(@JvmField val c: Int) : Function1<Any?, Any?> {
    /**
     * The model argument is not used. This constructor always selects branch 12.
     */
    public constructor(model: WizardFwaViewModel) : this(12)

    override fun invoke(context: Any?): Any? {
        return when (c) {
            4 -> Unit
            5 -> {
                context as TestVeloxViewModel.TestState
                context !is TestVeloxViewModel.TestState.Excluded
            }
            6 -> {
                context as MatchResult
                // Text that is not a valid Int, such as "x" or "99999999999", gives 1, while "12"
                // gives 12.
                context.value.toIntOrNull() ?: 1
            }
            // A null activity, intent or extra gives "".
            7 -> (context as Activity?)?.intent?.getStringExtra("chatbot_cli") ?: ""
            8 -> {
                androidx.compose.animation.slideOutHorizontally(tween(300), e2_2(7) as (Int) -> Int)
            }
            9 -> {
                androidx.compose.animation.fadeIn() togetherWith androidx.compose.animation.fadeOut()
            }
            10 -> {
                (context as AGSaveResponse).hostsInfo
            }
            12 -> {
                // openUri runs before the Activity cast, so a non-Activity context opens the URI
                // and then throws.
                IntentUtils.openUri(context as Context, "myapp://assistenza")
                (context as Activity).finish()
                Unit
            }
            13 -> {
                (context as MeshData.MeshRadio).aps
            }
            15 -> Unit
            16 -> {
                context as Context
                // The main screen tracks the opening of this app and opens it.
                (context as MainActivity).onItemClick(Action.OpenApp("it.ixdevex.centodiciannove"))
                Unit
            }
            18 -> {
                context as functional.Either<*, *>
                // Only the a_3 failure variant is tracked. Any other value does nothing.
                if (context is functional.Either.Failure<*>) {
                    val em = context.value as Throwable
                    TrackInfo("187:Login:Errore Auth", "Utils", "Login", 16, "Errore:${"ExampleApp"}")
                        .apply {
                            val action = Service.TOKEN_FLY
                            when {
                                // A non-empty code takes precedence over the HTTP status. An
                                // httpCode of Int.MAX_VALUE falls through to the generic error.
                                em is ApiGwException && em.code.isNotEmpty() -> {
                                    setErrorInfoWithValue(action, Error.ERROR_CODE, em.code)
                                }
                                em is ApiGwException && em.httpCode < Int.MAX_VALUE -> {
                                    androidx.compose.runtime.l_2.k(em, this, action, Error.HTTP_STATUS)
                                }
                                else -> {
                                    setErrorInfo(action, Error.ERROR)
                                }
                            }
                        }.also {
                            ComponentFactory.trackError(it)
                        }
                }
                Unit
            }
            else -> {
                context as ModemState
            }
        }
    }
}
