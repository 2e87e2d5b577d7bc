package tracking

/**
 * The analytics state of the running app: whether tracking is on, the ids that tag the tracked
 * pages, and the events held back until the analytics SDK is configured.
 */
object AnalyticsHolder {
    @JvmStatic var enabled: Boolean = false
    @JvmStatic var userId: String = ""
    @JvmStatic var lineId: String = ""
    @JvmStatic var sessionId: String = ""
    @JvmStatic var isOmnitureConfigured: Boolean = false
    @JvmStatic val pendingActionsQueue: MutableList<Any> = ArrayList()
}
