package appstate

import android.app.Activity
import java.lang.ref.WeakReference

/** The activity that the user sees now, as the screens report it; held weakly so it can go. */
object AppStateTracker {
    var currentActivity: WeakReference<Activity>? = null
        private set

    fun setCurrentActivity(activity: Activity?) {
        currentActivity = activity?.let { WeakReference(it) }
    }
}
