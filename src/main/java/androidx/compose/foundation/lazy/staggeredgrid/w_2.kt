/*
 * Handles the outcome of a profile fetch and then chains a consistencies request. On success the
 * profile is mapped into the user ref and saved. On failure an error triple may be stored in the
 * error ref, and an empty profile is saved instead. Whatever the outcome, the consistencies
 * request is then converted, wrapped in a SingleMap and returned from invoke. Both outputs go
 * through Ref.ObjectRef holders, so whoever created them and kept a reference sees the writes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.lazy.staggeredgrid


import androidx.compose.animation.core.ModemDiscoveryLambdas



import api.ApiGwService

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.response.GetProfiloAnagrafica
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service

import java.net.UnknownHostException

import kotlin.Triple
import kotlin.jvm.internal.Ref

import profile.MapFunctionAdapter
import profile.ProfileLoader

class w_2(
    @JvmField val e: Any?,
    @JvmField val c: Int,
    @JvmField val k: Any?,
    @JvmField val v: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(argument: Any?): Any? {
        return when (c) {
            else -> {
                val userProfile = e as ProfileLoader
                val errorInfo = k as Ref.ObjectRef<Any?>
                val user = v as Ref.ObjectRef<Any?>
                // The argument must be an Either, and any other type throws ClassCastException
                // here.
                val actionResponse = argument as functional.Either<*, *>
                if (actionResponse is functional.Either.Success<*>) {
                    val data = actionResponse.a as GetProfiloAnagrafica
                    user.element = ProfileLoader.mapProfile(data)
                    ProfileLoader.saveProfile(data)
                } else {
                    // Only the Success and Failure cases are accepted, and anything else throws
                    // NoWhenBranchMatchedException.
                    if (actionResponse !is functional.Either.Failure<*>) {
                        throw NoWhenBranchMatchedException()
                    }
                    val failure = actionResponse.a as Throwable
                    // An UnknownHostException leaves errorInfo untouched, but the empty profile
                    // below is still saved.
                    if (failure !is UnknownHostException) {
                        errorInfo.element =
                            when (val apiError = failure as? ApiGwException) {
                                null -> Triple(Service.PROFILE, Error.ERROR, "")
                                else ->
                                    if (apiError.code.isNotEmpty()) {
                                        Triple(
                                            Service.PROFILE,
                                            Error.ERROR_CODE,
                                            apiError.code,
                                        )
                                    } else if (apiError.httpCode < Int.MAX_VALUE) {
                                        Triple(
                                            Service.PROFILE,
                                            Error.HTTP_STATUS,
                                            apiError.httpCode.toString(),
                                        )
                                    } else {
                                        Triple(Service.PROFILE, Error.ERROR, "")
                                    }
                            }
                    }
                    // Every failure path, including a host lookup error, saves an empty
                    // GetProfiloAnagrafica.
                    ProfileLoader.saveProfile(GetProfiloAnagrafica())
                }
                // This request is built after either branch, so a failed profile fetch does not
                // stop the chain.
                val consistencies =
                    (userProfile.apiGw.b as ApiGwService)
                        .getConsistencies("/api/pat/consistencies")
                        .toApiGwEitherSingle()
                val mapper = MapFunctionAdapter(1, ModemDiscoveryLambdas(25))
                // SingleMap applies mapper to the success value once the returned single is
                // subscribed.
                io.reactivex.internal.operators.single.SingleMap(consistencies, mapper)
            }
        }
    }
}
