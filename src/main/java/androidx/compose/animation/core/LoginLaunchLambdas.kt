package androidx.compose.animation.core

import android.content.Context
import app.helpers.AppLauncher

/**
 * One-argument actions over [captured], selected by [kind]; only the kind that callers
 * build is here.
 */
class LoginLaunchLambdas(@JvmField val captured: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // "Log in" on the FWA wizard's not-logged error ([captured] is the wizard's view model): the
            // login screen, as the slow-internet wizard's "action_login" opens it.
            19 -> {
                AppLauncher.launchLogin(value as Context)
                Unit
            }
            else -> throw IllegalArgumentException("LoginLaunchLambdas kind $kind")
        }
    }
}
