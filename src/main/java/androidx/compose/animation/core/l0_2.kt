@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core

import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.os.Build
import android.util.Log


import com.kevinnzou.web.WebViewNavigator


import it.ixdevex.centoottantasette.ui.wizard.coverage.CoverageTestVsSimulationFragment


import navigation.NavigationInflater


/** Zero-argument callbacks, selected by [c], that act on the captured [e]. */
class l0_2(
    @JvmField val e: Any?,
    @JvmField val c: Int,
) : () -> Any? {

    /**
     * Any c outside 0..22 falls through to the else branch, which ignores e and returns a new
     * NavigationInflater.
     */
    override fun invoke(): Any? {
        return when (c) {
            6 -> {
                val actionIntent = (e as RemoteAction).actionIntent
                // Only on API 34 and above is the send given an ActivityOptions bundle, and only
                // there is a cancelled PendingIntent caught and logged.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        actionIntent.send(
                            ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                .toBundle()
                        )
                    } catch (exception: PendingIntent.CanceledException) {
                        Log.e(
                            "TextClassification",
                            "error sending pendingIntent: $actionIntent error: $exception"
                        )
                    }
                } else {
                    // Below API 34 a PendingIntent.CanceledException is not caught and reaches the
                    // caller.
                    actionIntent.send()
                }
                Unit
            }
            20 -> {
                (e as WebViewNavigator).navigateBack()
                Unit
            }
            21 -> {
                val fragment = e as CoverageTestVsSimulationFragment
                // setResult must come before finish() for the caller to receive result code 200.
                fragment.requireActivity().setResult(200)
                fragment.requireActivity().finish()
                Unit
            }
            else -> NavigationInflater()
        }
    }
}
