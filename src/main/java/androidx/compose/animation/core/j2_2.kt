package androidx.compose.animation.core

import androidx.compose.animation.togetherWith

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.webkit.WebSettings
import android.webkit.WebView


import app.dispatch2.ModemStateStore
import app.tracking.LoginErrorTrack
import app.tracking.GuideTrack
import app.util.ComponentFactory
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.regman.response.MonRegmanResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel
import it.ixdevex.centoottantasette.ui.settings.GuideActivity
import it.ixdevex.centoottantasette.ui.startup.StartupScreen

import java.util.ArrayList

/**
 * Chooses one lambda body by c. Each branch casts context to the type it expects, so any other
 * type throws ClassCastException. A c of 1, or above 26, falls through to the else branch. Kinds
 * 0, 2-4, 7, 9, 21-23 were the libraries' own lambdas (Compose, navigation), which only their
 * copies called, and 10 and 19 had no caller; they are not here.
 */
public class j2_2(@JvmField val c: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(context: Any?): Any? {
        return when (c) {
            5 -> {
                context as TestVeloxViewModel.TestState
                // True for every state except Excluded.
                context !is TestVeloxViewModel.TestState.Excluded
            }
            6 -> {
                (context as Activity?)?.intent?.getStringExtra("main_title") ?: ""
            }
            8 -> Unit
            11 -> {
                context as WebView
                // The existing cache is cleared first, and LOAD_NO_CACHE then keeps later loads
                // from filling it again.
                context.clearCache(true)
                context.settings.javaScriptEnabled = true
                context.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                Unit
            }
            12 -> {
                context as MonRegmanResponse
                // Only a non-zero resultCode is logged.
                if (context.resultCode != 0)
                    timber.log.Timber.d("failed upload mon data")
                Unit
            }
            13 -> {
                androidx.compose.animation.fadeIn() togetherWith androidx.compose.animation.fadeOut()
            }
            14 -> {
                ArrayList<Any>()
            }
            15 -> {
                context as androidx.navigation.NavOptionsBuilder
                // Pops up to the start screens' first route, that route included; a blank route
                // throws.
                context.popUpTo(StartupScreen.NONE.route) { inclusive = true }
                Unit
            }
            16 -> {
                timber.log.Timber.d("failed upload mon data")
                Unit
            }
            17 -> {
                context as Throwable
                timber.log.Timber.w("Rssi test error: " + context.message)
                Unit
            }
            18 -> {
                (context as Context)
                    .let {
                        // Any ContextWrapper, which includes an Activity, yields its base context.
                        // Any other Context yields null.
                        if (it is ContextWrapper) it.baseContext else null
                    }
            }
            20 -> {
                (context as MainActivity).onItemClick(it.ixdevex.centoottantasette.model.ui.Action.Generic("action_assistance_section"))
                Unit
            }
            24 -> {
                (context as functional.Either<*, *>).takeIf { it is functional.Either.Failure<*> }
                    ?.let {
                        val throwable = (it as functional.Either.Failure<*>).value as Throwable
                        // The flag is set before the event is built, so it is set even if tracking
                        // throws.
                        ModemStateStore.lineLoaded = true
                        LoginErrorTrack.loginError().apply {
                            val action = Service.INFO_LINEA
                            when {
                                // A non-empty code takes precedence over the HTTP status. An
                                // httpCode of Int.MAX_VALUE falls through to the generic error.
                                throwable is ApiGwException && throwable.code.isNotEmpty() -> {
                                    setErrorInfoWithValue(action, Error.ERROR_CODE, throwable.code)
                                }
                                throwable is ApiGwException && throwable.httpCode < Int.MAX_VALUE -> {
                                    androidx.compose.runtime.l_2.k(throwable, this, action, Error.HTTP_STATUS)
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
            25 -> {
                context as androidx.navigation.NavController
                val nc = context.context
                ComponentFactory.track(GuideTrack.guide)
                nc.startActivity(Intent(nc, GuideActivity::class.java))
                Unit
            }
            // Returns the response unchanged once the cast succeeds.
            26 -> context as AGSaveResponse
            else -> functional.Either.Success(context as AGSaveResponse)
        }
    }
}
