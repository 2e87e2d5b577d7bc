/*
 * Wraps a callback in one of two flows. One resets the app, then runs the action. The other runs
 * the action, logs analytics out, then restarts the app.
 */
package it.ixdevex.centoottantasette.compose.ui

import android.content.Context
import app.di.AppComponentDelegate
import app.helpers.AppLauncher

fun ResetAction(context: Context, action: () -> Unit): () -> Unit {
    return {
        AppLauncher.reset(context)
        action()
    }
}

internal fun ResetAction(action: () -> Unit, context: Context): () -> Unit {
    return {
        action()
        AppComponentDelegate.instance.delegate.analyticsTracker.logout()
        AppLauncher.restart(context)
    }
}
