/*
 * Supplies app text from Android string resources: each lookup passes the resource ID straight to
 * Resources, and the formatted variant spreads its varargs into the resource's format arguments.
 */
package app.modem

import android.content.Context
import android.content.res.Resources
import javax.inject.Inject

/**
 * Android implementation of [AppStrings] that delegates to [Resources].
 */
class AndroidStringProvider @Inject constructor(context: Context) : AppStrings {
    val resources: Resources = context.resources

    override fun getString(resId: Int): String = resources.getString(resId)

    override fun formatString(resId: Int, vararg args: Any): String {
        return resources.getString(resId, *args)
    }
}
