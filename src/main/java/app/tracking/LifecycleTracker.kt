/*
 * Keeps a collecting flag plus app id, name and version fields, and turns each setCollecting call
 * into at most one Adobe generic lifecycle event. When collecting is already true, true builds a
 * resume event and false builds a pause event; either event is handed to MobileCore.dispatchEvent.
 * When collecting is false, the call is only logged.
 */
package app.tracking

import android.util.Log
import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.MobileCore

/**
 * Dispatches Adobe lifecycle resume and pause events when data collection is switched on or off.
 */
object LifecycleTracker {
    
    val pendingEvents = mutableListOf<Event>()
    
    var appId = ""
    var appName = ""
    var appVersion = ""

    /**
     * JvmField exposes this as a plain static field for Java callers; setCollecting reads it but
     * never writes it.
     */
    @JvmField
    var collecting = false

    fun setCollecting(enabled: Boolean) {
        // Nothing is dispatched unless collecting is already true, so repeated calls while it is
        // false only add log lines.
        if (collecting) {
            Log.i(toString(), "setCollecting($enabled)")
            if (enabled) {
                // The map is typed Any? so that additionalcontextdata can be sent as an explicit
                // null next to action start.
                val start = mapOf<String, Any?>(
                    "action" to "start",
                    "additionalcontextdata" to null
                )
                val event = Event.Builder("Lifecycle Resume",
                    "com.adobe.eventType.generic.lifecycle",
                    "com.adobe.eventSource.requestContent")
                    .setEventData(start)
                    .build()
                MobileCore.dispatchEvent(event)
            } else {
                // The pause payload carries only the action key, with no context entry.
                val pause = mapOf(
                    "action" to "pause",
                )
                val event = Event.Builder("Lifecycle Pause",
                    "com.adobe.eventType.generic.lifecycle",
                    "com.adobe.eventSource.requestContent")
                    .setEventData(pause)
                    .build()
                MobileCore.dispatchEvent(event)
            }
        } else {
            Log.i(toString(), "setCollecting($enabled) -> Ignoring: isInitialized = false")
        }
    }

}
