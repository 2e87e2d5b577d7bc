package util

import android.content.Context

/** The application context, as the screen that last set it up gave it. */
object ContextUtils {
    lateinit var appContext: Context
        private set

    fun setup(context: Context) {
        appContext = context.applicationContext
    }
}
