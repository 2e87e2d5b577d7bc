package app.helpers

import android.app.Application
import android.content.Context
import android.content.Intent

/**
 * App-wide entry points that need the running application.
 */
object AppLauncher {

    /** The config that ships with the app (assets/config/config.xml), used until one is downloaded. */
    @JvmStatic
    fun readConfigAsset(): String =
        application().assets.open("config/config.xml").bufferedReader().use { it.readText() }

    /** Brings the app back to its start: the launcher activity in a new task, over nothing else. */
    @JvmStatic
    fun reset(context: Context) {
        val start = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        context.startActivity(start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /** Starts the app again from its start screen (after the session was cleared). */
    @JvmStatic
    fun restart(context: Context) = reset(context)

    private fun application(): Application =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
}
