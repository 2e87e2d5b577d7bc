package events

/** A screen that records a value under an event key. */
interface EventLogger {
    fun logEvent(value: Any?, key: String?)
}
