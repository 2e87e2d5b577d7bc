package app.helpers

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File

/**
 * App-wide entry points that need the running application.
 */
object AppLauncher {

    /** The config that ships with the app (assets/config/config.xml), used until one is downloaded. */
    @JvmStatic
    fun readConfigAsset(): String =
        application().assets.open("config/config.xml").bufferedReader().use { it.readText() }

    /** True on tablet-sized screens (smallest width 600 dp and up). */
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.getBoolean(it.ixdevex.centoottantasette.R.bool.isTablet)

    /** True when the app holds the runtime permission (e.g. "android.permission.READ_PHONE_STATE"). */
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        androidx.core.content.ContextCompat.checkSelfPermission(context, permission) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED

    /** Brings the app back to its start: the launcher activity in a new task, over nothing else. */
    @JvmStatic
    fun reset(context: Context) {
        val start = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        context.startActivity(start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /** Starts the app again from its start screen (after the session was cleared). */
    @JvmStatic
    fun restart(context: Context) = reset(context)

    /**
     * Opens a file of the app (a name under its files folder, or a full path) in the app that
     * handles its type; an empty type is taken from the file's extension.
     */
    @JvmStatic
    fun openFile(context: Context, path: String, mimeType: String) {
        val file = File(path).takeIf { it.isAbsolute } ?: File(context.filesDir, path)
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val type = mimeType.ifEmpty {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "*/*"
        }
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(Intent.createChooser(view, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens the installed app [appPackage]; when it isn't installed, its page on the store. */
    @JvmStatic
    fun openApp(context: Context, appPackage: String) {
        val intent = context.packageManager.getLaunchIntentForPackage(appPackage)
            ?: Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=$appPackage"))
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Opens [target]: a link (scheme://...) with ACTION_VIEW and [extras], kept inside the app
     * unless it is a web address; a bare package name opens that app (as [openApp]).
     */
    @JvmStatic
    @JvmOverloads
    fun launch(context: Context, target: String, extras: Bundle = Bundle()) {
        if (!target.contains(':')) return openApp(context, target)
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(target)).putExtras(extras)
        if (!target.startsWith("http")) intent.setPackage(context.packageName)
        // The app's own links go to MainActivity's internal links receiver: no activity takes them.
        if (target.startsWith("myapp:")) return context.sendBroadcast(intent)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The app's deep links, opened as [launch] does. */
    @JvmStatic
    fun open(context: Context, target: String) = launch(context, target)

    /** Opens [target] as [launch] does (the navigator of the app component). */
    fun navigate(target: String, context: Context) = launch(context, target)

    @JvmStatic
    fun launchUrl(context: Context, target: String) = launch(context, target)

    /**
     * Opens one of the app's own links (e.g. "myapp://open/modem/linea") in this app, with
     * [extras] added to the intent.
     */
    @JvmStatic
    @JvmOverloads
    fun openDeepLink(context: Context, link: String, extras: android.os.Bundle? = null) {
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).setPackage(context.packageName)
        extras?.let { intent.putExtras(it) }
        if (link.startsWith("myapp:")) return context.sendBroadcast(intent)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Opens [url] in the app that handles it: a web page in the browser, a deep link in this app. */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        if (url.startsWith("myapp:")) return launch(context, url)
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens a link of the config (a web page or a deep link), as [openUrl]. */
    @JvmStatic
    fun openLink(context: Context, link: String) = openUrl(context, link)

    /** Opens the login screen (LoginActivity), over the current one. */
    @JvmStatic
    /** Shows the text of [message] as a short toast (the video player's error). */
    fun showMessage(context: Context, message: Int) = helpers.showToast(context, context.getString(message))

    fun launchLogin(context: Context) {
        val login = Intent().setClassName(context, "it.ixdevex.centoottantasette.ui.login.LoginActivity")
        context.startActivity(login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun application(): Application =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
}
