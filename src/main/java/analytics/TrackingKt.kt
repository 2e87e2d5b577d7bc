package analytics

import app.tracking.TrackInfo
import app.util.ComponentFactory

// The tracking calls in the form the screens import them from this package; they send through
// ComponentFactory.

/** Tracks an event (a page or an action). */
fun trackEvent(info: TrackInfo) = ComponentFactory.trackEvent(info)

/** Tracks an outcome page (an error or a result). */
fun trackError(info: TrackInfo) = ComponentFactory.trackError(info)

/** Tracks this page, as [trackError] does. */
@JvmName("trackErrorOf")
fun TrackInfo.trackError() = ComponentFactory.trackError(this)

/** The connection tag of a tracked page, as ComponentFactory.fileTypeTag gives it. */
fun Boolean.toFileTypeTag(): String = ComponentFactory.fileTypeTag(this)
