package app.crash.metadata

/**
 * Data class to hold metadata information for an event within a session.
 *
 * @property sessionId The unique identifier for the session.
 * @property timestamp The timestamp of the event.
 * @property additionalCustomKeys Map containing additional custom keys and their values.
 */
data class EventMetadata(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<String, String>
) {
    /**
     * Prints every property; the custom keys appear through the map's own toString.
     */
    override fun toString(): String {
        return "EventMetadata(sessionId=$sessionId, timestamp=$timestamp, additionalCustomKeys=$additionalCustomKeys)"
    }
}
