/*
 * Acts as a single Function1 whose behaviour is chosen by kind. Each branch casts the untyped
 * argument to the type it expects. Some branches return a value read or mapped from that argument.
 * The others perform a side effect, such as a navigation action or an analytics error event, and
 * return Unit. The two tracking branches turn an Either result into an error event that carries
 * the most specific error detail available.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core

import android.app.Activity
import android.content.Context


import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.response.UpdateHomeNetworkResponse
import it.ixdevex.centoottantasette.model.apismb.ApiSmbException
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.main.MainActivity

import app.tracking.DevicesSyncTrack
import app.tracking.TrackInfo
import app.helpers.toInterfaceType
import functional.Either
import analytics.trackError


// Runs one of several lambda bodies, selected by [kind].
class SyncTrackingLambdas(@JvmField val kind: Int) : Function1<Any?, Any?> {

    constructor(captured: Any?, kind: Int) : this(kind)

    /**
     * Each branch casts without checking that the value matches kind, so a value of the wrong type
     * throws ClassCastException. Any kind without its own branch falls through to the token-error
     * tracking at the end.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // A null activity, a missing intent or an absent extra all yield an empty string
            // rather than null.
            6 -> run {
                val activity = value as Activity?
                activity?.intent?.getStringExtra("extra_wifi_protocol") ?: ""
            }
            17 -> run {
                // Throws if the context is not a MainActivity.
                val context = value as Context
                (context as MainActivity).onItemClick(it.ixdevex.centoottantasette.model.ui.Action.Generic("action_open_test_fwa_indoor"))
                Unit
            }
            20 -> run {
                val it = value as AGHostInfo
                it.toInterfaceType()
            }
            22 -> run {
                val it = value as ModemLine
                it.cli
            }
            23 -> run {
                val it = value as Either<*, *>
                when (it) {
                    is Either.Success<*> -> {
                        // The response is only cast, never read, so any success is reported as a
                        // completed sync.
                        it.value as UpdateHomeNetworkResponse
                        DevicesSyncTrack.syncOk.trackError()
                    }
                    is Either.Failure<*> -> {
                        val throwable = it.value as Throwable
                        DevicesSyncTrack.syncKo.apply {
                            // Error detail is chosen in order: a non-empty gateway code first,
                            // then the HTTP status for any httpCode except Int.MAX_VALUE, then a
                            // generic error for every other throwable.
                            if (throwable is ApiGwException && throwable.code.isNotEmpty()) {
                                setErrorInfoWithValue(
                                    Const.ErrorInfo.Service.UPDATE_HOME_NETWORK,
                                    Const.ErrorInfo.Error.ERROR_CODE, throwable.code
                                )
                            } else if (throwable is ApiGwException && throwable.httpCode < Int.MAX_VALUE) {
                                androidx.compose.runtime.OutlinedAppHelpers.trackHttpStatus(
                                    throwable,
                                    this,
                                    Const.ErrorInfo.Service.UPDATE_HOME_NETWORK,
                                    Const.ErrorInfo.Error.HTTP_STATUS
                                )
                            } else setErrorInfo(
                                Const.ErrorInfo.Service.UPDATE_HOME_NETWORK,
                                Const.ErrorInfo.Error.ERROR
                            )
                        }.trackError()
                    }
                }
                // Both outcomes end in Unit, so this branch always returns Unit.
                Unit
            }
            else -> run {
                val it = value as Either<*, *>
                // Success results are ignored here; only failures produce a tracking event.
                if (it is Either.Failure<*>) {
                    val throwable = it.value as Throwable

                    val tknHash = "ACME"

                    TrackInfo(
                        "187:Login:Errore Auth",
                        "Utils",
                        "Login",
                        16,
                        "Errore:" + tknHash
                    ).apply {
                        // Uses the same order as the sync branch, but against the token service.
                        // For example, an ApiSmbException with an empty code and httpCode 401
                        // records HTTP_STATUS with the value "401".
                        if (throwable is ApiSmbException && throwable.code.isNotEmpty()) {
                            setErrorInfoWithValue(
                                Const.ErrorInfo.Service.TOKEN_FLY,
                                Const.ErrorInfo.Error.ERROR_CODE,
                                throwable.code
                            )
                        } else if (throwable is ApiSmbException && throwable.httpCode < Int.MAX_VALUE) {
                            setErrorInfoWithValue(
                                Const.ErrorInfo.Service.TOKEN_FLY,
                                Const.ErrorInfo.Error.HTTP_STATUS,
                                throwable.httpCode.toString()
                            )
                        } else setErrorInfo(Const.ErrorInfo.Service.TOKEN_FLY, Const.ErrorInfo.Error.ERROR)
                    }.trackError()
                }
                Unit
            }
        }
    }
}
