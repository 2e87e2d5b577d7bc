/*
 * Dispatches one Function1 on a fixed caseId so a single class can serve as several unrelated
 * callbacks. Each invoke casts its untyped argument to the type its branch expects, so the id and
 * the argument must match or the cast throws ClassCastException. Cases 18 and 19 only record
 * tracking and return Unit; any other id returns a settings menu item's string form.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import android.content.Context
import functional.Either
import app.helpers.AppLauncher
import ui.settings.SettingsMenuViewModel
import app.tracking.HomeTimBusinessPage
import app.tracking.WifiTrack
import app.util.ComponentFactory
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service
import java.net.SocketTimeoutException

class ActionLambda(val caseId: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            18 -> {
                val context = p1 as Context
                // Tracking is recorded before the app launch is attempted.
                ComponentFactory.trackError(HomeTimBusinessPage.info)
                AppLauncher.openApp(context, "it.ixdevex.is")
                return Unit
            }

            19 -> {
                // Local extension that turns a save result into a traffic tracking event: the
                // success flag comes from the Either subtype, and a failure adds an error kind
                // chosen by exception class.
                fun Either<*, *>.trackBackSave() {
                    val errorInfo = WifiTrack.WifiTrafficTrack.trafficResult(this is Either.Success<*>)
                    if (this is Either.Failure<*>) {
                        // A null failure value fails both type checks and is tracked as a generic
                        // error.
                        when (val error = this.value as Throwable?) {
                            is ApiGwException ->
                                errorInfo.setErrorInfoWithValue(
                                    Service.CONNECTED_DEVICES,
                                    Error.ERROR_CODE,
                                    error.code
                                )

                            is SocketTimeoutException ->
                                errorInfo.setErrorInfo(
                                    Service.CONNECTED_DEVICES,
                                    Error.TIMEOUT
                                )

                            else ->
                                errorInfo.setErrorInfo(
                                    Service.CONNECTED_DEVICES,
                                    Error.ERROR
                                )
                        }
                    }
                    // Sent on both success and failure; a success carries only the result flag.
                    ComponentFactory.trackError(errorInfo)
                }

                (p1 as Either<*, *>).trackBackSave()
                return Unit
            }

            else -> {
                // Every id other than 18 or 19 lands here, so an unexpected id with a non-menu
                // argument throws ClassCastException.
                val menuItem = p1 as SettingsMenuViewModel.MenuItemData
                return menuItem.item.toString()
            }
        }
    }
}
