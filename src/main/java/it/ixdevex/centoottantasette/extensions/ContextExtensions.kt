package it.ixdevex.centoottantasette.extensions

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** True on tablet-sized screens (see isLargeScreen). */
fun Context.isTablet(): Boolean = isLargeScreen(this)

/** Shows the string [resId] as a toast. */
fun Context.showToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, resId, duration).show()
}

/** Opens a web page (or any link an app handles) outside the app, as AppLauncher.openUrl does. */
fun android.content.Context.openUri(uri: String) = app.helpers.AppLauncher.openUrl(this, uri)

/** Opens the installed app [appPackage], else its store page, as AppLauncher.openApp does. */
fun Context.openApp(appPackage: String) = app.helpers.AppLauncher.openApp(this, appPackage)

/** Opens the link [uri] of a wizard card as AppLauncher.openLink does; a card without a link opens nothing. */
fun openLink(context: Context, uri: String?) = uri?.let { app.helpers.AppLauncher.openLink(context, it) }
