/*
 * Maps one argument to a result chosen by kind, which is fixed at construction. invoke reads only
 * kind and its argument and keeps no other state. Some kinds rebuild Compose values (scroll
 * position, link styles, shadow) from lists of saved fields. Others log or report errors, or
 * record tracking for a failed Either result, and a few return Unit or ignore the argument. Any
 * kind without its own branch, including 0 and 14-16, falls to the last branch, which tracks
 * home-network read failures.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.animation.core

import android.app.Activity

import androidx.compose.ui.text.Saver

import androidx.compose.foundation.gestures.Orientation

import it.ixdevex.centoottantasette.extensions.goToLogin
import app.util4.AppUtils
import functional.Either as LoadResult
import asyncstate.LoadedValue
import app.tracking.DevicesSyncTrack
import app.tracking.Tr143TestTracking
import app.tracking.TrackInfo
import app.util.ComponentFactory

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure
import it.ixdevex.centoottantasette.tracking.Const

/** Single-argument transforms selected by [kind]. */
class ErrorTrackingLambdas(@JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Casts arg to the type each kind expects, so a mismatched argument throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        // Kinds 0 and 14-16 were the Compose library's own saver lambdas, which only its copies called.
        return when (kind) {
            1 -> {
                // Expects [offset, vertical], with a Float at index 0 and a Boolean at index 1
                // where true picks Vertical; for example, [12f, false] gives a Horizontal position
                // at offset 12.
                val scroll = arg as List<*>
                val orientation: Orientation
                if (scroll[1] as Boolean) orientation = Orientation.Vertical else orientation = Orientation.Horizontal
                val offset = scroll[0] as Float
                androidx.compose.foundation.text.TextFieldScrollerPosition(orientation, offset)
            }
            2 -> {
                val error = arg as Throwable?
                timber.log.Timber.e(error)
                // The !! throws NullPointerException for a null argument, so reportThrowable only
                // receives a non-null Throwable.
                AppUtils.reportThrowable(error!!)
                Unit
            }
            3 -> {
                val error = arg as Throwable
                val log = timber.log.Timber.Forest
                // Logs the throwable's message and then a fixed text, both as warnings; the
                // throwable itself is not passed to the logger.
                log.w(error.message)
                log.w("Failed upload HDM monitoring data")
                Unit
            }
            // Ignores arg and builds a 300 ms horizontal slide-out whose offset comes from
            // HomeCardLambdas(10); kind 7 builds the matching slide-in the same way.
            4 -> androidx.compose.animation.slideOutHorizontally(tween(300), HomeCardLambdas(10) as (Int) -> Int)
            // Kinds 5 and 11 discard the argument and return Unit.
            5 -> Unit
            6 -> {
                val ms = arg as CoverageFwaMeasure
                // Returns the measure's room unchanged.
                ms.room
            }
            7 -> androidx.compose.animation.slideInHorizontally(tween(300), androidx.camera.viewfinder.compose.internal.PhoneModemAndLoginLambdas(18) as (Int) -> Int)
            8 -> {
                val result = arg
                // Only a Failure is tracked; a success or any non-Either value is ignored, and
                // Unit is returned.
                if (result is LoadResult.Failure<*>) {
                    val error = result.value as Throwable
                    val trackInfo = Tr143TestTracking.tr143Ko
                    val errStr = Const.ErrorInfo.Service.GET_TEST_VELOX_DOWNLOAD
                    // Records the most specific detail available. A non-empty ApiGwException code
                    // is stored with ERROR_CODE. Otherwise an ApiGwException with httpCode below
                    // Int.MAX_VALUE goes through trackHttpStatus, and every other case uses the
                    // generic ERROR entry.
                    if (error is ApiGwException && !error.code.isEmpty()) {
                        trackInfo.setErrorInfoWithValue(errStr, Const.ErrorInfo.Error.ERROR_CODE, error.code)
                    } else if (error is ApiGwException) {
                        val api = error
                        if (api.httpCode < Integer.MAX_VALUE) {
                            androidx.compose.runtime.OutlinedAppHelpers.trackHttpStatus(api, trackInfo, errStr, Const.ErrorInfo.Error.HTTP_STATUS)
                        } else {
                            trackInfo.setErrorInfo(errStr, Const.ErrorInfo.Error.ERROR)
                        }
                    } else {
                        trackInfo.setErrorInfo(errStr, Const.ErrorInfo.Error.ERROR)
                    }
                    // Sends the event once per failure, only after its error fields are set.
                    ComponentFactory.trackError(trackInfo)
                }
                Unit
            }
            9 -> {
                val result = arg
                if (result is LoadResult.Failure<*>) {
                    // Tracks a fixed chatbot-failure event without inspecting the failure's error
                    // value.
                    ComponentFactory.trackError(TrackInfo("187:Assistenza Tecnica:Chatbot KO", "Assistenza Tecnica", "Chatbot", 16, "Auth"))
                }
                Unit
            }
            10 -> {
                val value = arg
                // Wraps any value, null included, in a LoadedValue.
                LoadedValue(value)
            }
            11 -> Unit
            12 -> {
                val args = arg as List<*>
                @Suppress("UNCHECKED_CAST")
                val restore: (Any) -> Any? = { (androidx.compose.ui.text.SpanStyleSaver as androidx.compose.runtime.saveable.Saver<androidx.compose.ui.text.SpanStyle, Any>).restore(it) }
                // Expects four saved styles. A slot holding false or null becomes null, and any
                // other slot is restored through SpanStyleSaver; for example, [saved, null, false,
                // saved] keeps only the first and fourth styles.
                val first = args[0]
                val firstValue = if (first == false || first == null) null
                    else restore.invoke(first) as androidx.compose.ui.text.SpanStyle
                val second = args[1]
                val secondValue = if (second == false || second == null) null
                    else restore.invoke(second) as androidx.compose.ui.text.SpanStyle
                val third = args[2]
                val thirdValue = if (third == false || third == null) null
                    else restore.invoke(third) as androidx.compose.ui.text.SpanStyle
                val fourth = args[3]
                val fourthValue = if (fourth != false && fourth != null)
                    restore.invoke(fourth) as androidx.compose.ui.text.SpanStyle else null
                androidx.compose.ui.text.TextLinkStyles(firstValue, secondValue, thirdValue, fourthValue)
            }
            13 -> {
                val args = arg as List<*>
                val colorArg = args[0]
                val color: androidx.compose.ui.graphics.Color? = if (colorArg != null) {
                    // false selects Color.Unspecified; any other non-null value must be an Int
                    // color.
                    if (colorArg == false) {
                        androidx.compose.ui.graphics.Color.Unspecified
                    } else {
                        androidx.compose.ui.graphics.Color(colorArg as Int)
                    }
                } else null
                // A null color, offset or blur makes the matching !! throw, so all three slots
                // must be filled; only the color slot accepts false, which means Unspecified.
                val colorValue = color!!
                val offsetArg = args[1]
                // Offset.Saver restores the offset from the form it was saved in.
                val offset = if (offsetArg != null) (androidx.compose.ui.geometry.Offset.Saver as androidx.compose.runtime.saveable.Saver<androidx.compose.ui.geometry.Offset, Any>).restore(offsetArg) else null
                val offsetValue = offset!!
                val blurArg = args[2]
                val blur = if (blurArg != null) blurArg as Float else null
                androidx.compose.ui.graphics.Shadow(colorValue, offsetValue, blur!!)
            }
            17 -> {
                val controller = arg as androidx.navigation.NavController
                // Requires a NavController whose context is an Activity; the activity opens login
                // and then finishes itself, removing the current screen.
                val activity = controller.context as Activity
                activity.goToLogin()
                activity.finish()
                Unit
            }
            else -> {
                val req = arg
                if (req is LoadResult.Failure<*>) {
                    val error = req.value as Throwable
                    // Failures from an ApiGwException with code "031-303" are skipped without
                    // tracking. Every other failure is recorded against READ_HOME_NETWORK, using
                    // the same order as kind 8: error code first, then HTTP status, then generic
                    // error.
                    if (!(error is ApiGwException) || !error.code.equals("031-303")) {
                        val trackInfo = DevicesSyncTrack.syncKo
                        val errStr = Const.ErrorInfo.Service.READ_HOME_NETWORK
                        if (error is ApiGwException && !error.code.isEmpty()) {
                            trackInfo.setErrorInfoWithValue(errStr, Const.ErrorInfo.Error.ERROR_CODE, error.code)
                        } else if (error is ApiGwException) {
                            val api = error
                            if (api.httpCode < Integer.MAX_VALUE) {
                                androidx.compose.runtime.OutlinedAppHelpers.trackHttpStatus(api, trackInfo, errStr, Const.ErrorInfo.Error.HTTP_STATUS)
                            } else {
                                trackInfo.setErrorInfo(errStr, Const.ErrorInfo.Error.ERROR)
                            }
                        } else {
                            trackInfo.setErrorInfo(errStr, Const.ErrorInfo.Error.ERROR)
                        }
                        ComponentFactory.trackError(trackInfo)
                    }
                }
                // Returns Unit whether or not anything was tracked.
                Unit
            }
        }
    }
}
