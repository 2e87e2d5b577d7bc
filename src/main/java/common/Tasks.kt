package common

import app.tracking.TrackInfo
import app.util.ComponentFactory

/** Starts a screen's page tracking, as the other screens do when they enter composition. */
object Tasks {
    fun start(info: TrackInfo) = ComponentFactory.track(info)
}
