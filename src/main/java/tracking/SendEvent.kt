package tracking

import app.tracking.TrackInfo
import app.util.ComponentFactory

/** Sends a tracked event (a page with its label and error, if set) through ComponentFactory. */
fun sendEvent(event: TrackInfo) = ComponentFactory.trackEvent(event)
