package base

import android.content.Context
import app.tracking.TrackInfo
import app.util.ComponentFactory

/** Tracking helpers of the older screens. */
object StringUtils {
    /** Tracks [key] as a page; a null key tracks nothing. */
    @JvmStatic
    fun track(context: Context, key: String?) {
        if (key == null) return
        ComponentFactory.trackEvent(TrackInfo(key, null))
    }
}
