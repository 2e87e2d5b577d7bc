/*
 * Acts as a one-argument function whose behavior is fixed at construction by resultType, so a
 * single class serves as several result callbacks. Type 0 returns its input cast to Boolean. Type
 * 1 passes the input and the certificate settings route to h_2.a. Every other value reads the
 * input as an Either and sends one tracking event. Apart from type 0 it returns Unit. Each mode
 * expects input of its own kind, and a mismatch fails at the cast.
 */
package discovery

import analytics.trackError
import events.ModemTracking
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo
import it.ixdevex.centoottantasette.ui.settings.ui.SettingsScreen
import p5.h_2
import functional.Either

// 0 passes the flag through, 1 opens the certificate screen, any other value tracks the password reset result.
class SettingsResultHandler(private val resultType: Int) : (Any?) -> Any? {
    override fun invoke(out: Any?): Any? {
        when (resultType) {
            1 -> {
                out as h_2
                h_2.a(out, SettingsScreen.CERTIFICATE.route)
            }
            0 -> {
                return out as Boolean
            }
            else -> {
                // Success tracks a plain OK event; Failure builds a KO event whose detail depends
                // on the error.
                when (val result = out as Either<*, *>) {
                    is Either.Success -> {
                        trackError(ModemTracking.ModemResetPasswordTracking.resetPasswordOk)
                    }
                    is Either.Failure -> {
                        // The error is expected to be a Throwable; any other payload fails this
                        // cast.
                        val throwable = result.error as Throwable
                        val errorInfo = ModemTracking.ModemResetPasswordTracking.resetPasswordKo
                        // Precedence: a non-empty API error code wins, then an HTTP status, then a
                        // generic error. For example, code "" with httpCode 403 reports
                        // HTTP_STATUS "403".
                        if (throwable is ApiGwException && throwable.code.isNotEmpty()) {
                            errorInfo.setErrorInfoWithValue(
                                ErrorInfo.Service.SET_RES_CONFIG_RESET_PWD,
                                ErrorInfo.Error.ERROR_CODE,
                                throwable.code,
                            )
                        } else if (throwable is ApiGwException) {
                            // An httpCode equal to Int.MAX_VALUE counts as no status and falls
                            // back to the generic error instead of reporting that number.
                            if (throwable.httpCode < Int.MAX_VALUE) {
                                errorInfo.setErrorInfoWithValue(
                                    ErrorInfo.Service.SET_RES_CONFIG_RESET_PWD,
                                    ErrorInfo.Error.HTTP_STATUS,
                                    throwable.httpCode.toString(),
                                )
                            } else {
                                errorInfo.setErrorInfo(
                                    ErrorInfo.Service.SET_RES_CONFIG_RESET_PWD,
                                    ErrorInfo.Error.ERROR,
                                )
                            }
                        } else {
                            errorInfo.setErrorInfo(
                                ErrorInfo.Service.SET_RES_CONFIG_RESET_PWD,
                                ErrorInfo.Error.ERROR,
                            )
                        }
                        // Sent once per failure, after exactly one of the three branches has
                        // filled in the error info.
                        trackError(errorInfo)
                    }
                }
            }
        }
        // Type 1 and all tracking types end here and return Unit.
        return Unit
    }
}
