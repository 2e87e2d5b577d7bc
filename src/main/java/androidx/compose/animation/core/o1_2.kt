package androidx.compose.animation.core

import android.app.Activity
import logging.Logger

// One-argument lambdas of the app, selected by [c]; only the kinds that callers build are here.
class o1_2(@JvmField val c: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (c) {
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
            else -> throw IllegalArgumentException("o1_2 kind $c")
        }
    }
}
