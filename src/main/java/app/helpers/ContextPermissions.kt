package app.helpers

import android.content.Context

/** True when the app holds [permission] (AppLauncher.hasPermission on this context). */
fun Context.hasPermission(permission: String): Boolean = AppLauncher.hasPermission(this, permission)
