@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.animation.core

import androidx.compose.animation.togetherWith
import android.app.Activity
import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.semantics.SemanticsProperties
import app.tracking.TrackInfo as TrackingEvent
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.MeshData
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service
import app.util.ComponentFactory as Tracker
import util.IntentUtils
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel

// Kinds of MyTimAppLambdas that nothing in the tree constructs, moved here unchanged from MyTimAppLambdas.kt.
object MyTimAppLambdasUncalledKinds {
    fun kinds(kind: Int, context: Any?): Any? {
        return when (kind) {
            0 -> {
                context as androidx.compose.ui.unit.IntSize
                val packedSize = context.packedValue
                // The high 32 bits give the first value and the low 32 bits the second, each as a
                // signed Int widened to Float.
                AnimationVector2D(
                    (packedSize shr 32).toInt().toFloat(),
                    (packedSize and 0xFFFFFFFF).toInt().toFloat()
                )
            }
            1 -> {
                (context as androidx.compose.ui.semantics.SemanticsPropertyReceiver).set(
                    SemanticsProperties.ProgressBarRangeInfo,
                    androidx.compose.ui.semantics.ProgressBarRangeInfo.Indeterminate
                )
                Unit
            }
            2 -> {
                context as androidx.compose.ui.input.pointer.x_2?
                context?.a != 2
            }
            3 -> {
                val list = context as List<*>
                // The list needs two numeric entries. Fewer throws IndexOutOfBoundsException.
                LazyListState((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            4 -> Unit
            6 -> {
                context as MatchResult
                // Text that is not a valid Int, such as "x" or "99999999999", gives 1, while "12"
                // gives 12.
                context.value.toIntOrNull() ?: 1
            }
            // A null activity, intent or extra gives "".
            7 -> (context as Activity?)?.intent?.getStringExtra("chatbot_cli") ?: ""
            8 -> {
                androidx.compose.animation.slideOutHorizontally(tween(300), SlideOutLambdas(7) as (Int) -> Int)
            }
            9 -> {
                androidx.compose.animation.fadeIn() togetherWith androidx.compose.animation.fadeOut()
            }
            10 -> {
                (context as AGSaveResponse).hostsInfo
            }
            11 -> {
                context as vl.y_2
                timber.log.Timber.d(context.g())
                timber.log.Timber.d("success uploading hdm monitoring data")
                Unit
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
            14 -> {
                val list = context as p5.l_2
                list.k
            }
            15 -> Unit
            17 -> {
                val type = context as Int
                androidx.compose.ui.text.font.FontStyle(type)
            }
            18 -> {
                context as functional.Either<*, *>
                // Only the a_3 failure variant is tracked. Any other value does nothing.
                if (context is functional.Either.Failure<*>) {
                    val em = context.value as Throwable
                    TrackingEvent("187:Login:Errore Auth", "Utils", "Login", 16, "Errore:${"ExampleApp"}")
                        .apply {
                            val action = Service.TOKEN_FLY
                            when {
                                // A non-empty code takes precedence over the HTTP status. An
                                // httpCode of Int.MAX_VALUE falls through to the generic error.
                                em is ApiGwException && em.code.isNotEmpty() -> {
                                    setErrorInfoWithValue(action, Error.ERROR_CODE, em.code)
                                }
                                em is ApiGwException && em.httpCode < Int.MAX_VALUE -> {
                                    this.setErrorInfoWithValue(action, Error.HTTP_STATUS, em.httpCode.toString())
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
            5 -> {
                context as TestVeloxViewModel.TestState
                context !is TestVeloxViewModel.TestState.Excluded
            }
            else -> null
        }
    }
}
