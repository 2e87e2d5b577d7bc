package app.helpers

import android.app.Application

/**
 * App-wide entry points that need the running application.
 */
object AppLauncher {

    /** The config that ships with the app (assets/config/config.xml), used until one is downloaded. */
    @JvmStatic
    fun readConfigAsset(): String =
        application().assets.open("config/config.xml").bufferedReader().use { it.readText() }

    private fun application(): Application =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
}
