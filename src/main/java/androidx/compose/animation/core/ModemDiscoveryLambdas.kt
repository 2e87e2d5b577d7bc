package androidx.compose.animation.core

import android.app.Activity
import android.content.Context
import app.helpers.AppLauncher
import logging.Logger

// One-argument lambdas of the app, selected by [kind]; only the kinds that callers build are here.
class ModemDiscoveryLambdas(@JvmField val kind: Int) : Function1<Any?, Any?> {

    /** The captured value of the kinds built over one (the FWA wizard's view model). */
    @JvmField
    var captured: Any? = null

    /** The FWA wizard's confirm action for its modem-discovery error; [model] is the wizard's view model. */
    constructor(model: Any?) : this(MODEM_DISCOVERY) {
        captured = model
    }

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // The HDM report was sent (ActionDispatcher); the answer is not read.
            7 -> {
                Logger.e("success uploading hdm monitoring data")
                Unit
            }
            // The Wi-Fi password that the network detail put into the QR code activity's extras.
            10 -> (value as Activity?)?.intent?.getStringExtra("extra_wifi_password") ?: ""
            // The application's hook for errors that no subscriber received.
            16 -> {
                Logger.log(value as Throwable)
                Unit
            }
            // The multiple-faults check succeeded; its notifier has already run.
            23 -> Unit
            // Skips the responses that gave no value (filterNotNull).
            24 -> value == null
            // "Go to modem" on the FWA wizard's modem-discovery error: the modem tab, as the
            // wizards' "action_go_to_modem" opens it, in place of the wizard.
            MODEM_DISCOVERY -> {
                val context = value as Context
                AppLauncher.open(context, "myapp://guestwifiwizard/modem")
                (context as? Activity)?.finish()
                Unit
            }
            else -> throw IllegalArgumentException("ModemDiscoveryLambdas kind $kind")
        }
    }

    private companion object {
        const val MODEM_DISCOVERY = -1
    }
}
