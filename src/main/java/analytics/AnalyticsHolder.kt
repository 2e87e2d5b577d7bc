package analytics

/** The analytics state, under the package the main screen imports it from. */
typealias AnalyticsHolder = tracking.AnalyticsHolder
