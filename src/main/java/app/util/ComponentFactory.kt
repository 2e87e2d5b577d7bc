package app.util

import app.tracking.ModemParams
import app.tracking.TrackInfo
import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.MobileCore

/**
 * Tracking entry points: each TrackInfo becomes one analytics track event, its pagina as the state and
 * its sections and error info as context data.
 */
object ComponentFactory {

    @JvmStatic
    fun trackError(info: TrackInfo) = track(info)

    @JvmStatic
    fun trackEvent(info: TrackInfo) = track(info)

    @JvmStatic
    fun send(info: TrackInfo) = track(info)

    @JvmStatic
    fun track(info: TrackInfo) {
        val context = linkedMapOf<String, Any?>("sezione" to info.sezione, "sottosezione1" to info.sottosezione1,
            "sottosezione2" to info.sottosezione2)
        if (info.errorInfo.isNotEmpty()) context["errorInfo"] = info.errorInfo
        val event = Event.Builder("Analytics Track", "com.adobe.eventType.generic.track",
            "com.adobe.eventSource.requestContent")
            .setEventData(mapOf("state" to info.pagina, "contextdata" to context))
            .build()
        MobileCore.dispatchEvent(event)
    }

    /** The connection tag of the tracked pages: "Mobile" on the mobile network, else "Fisso". */
    @JvmStatic
    fun fileTypeTag(mobile: Boolean): String = if (mobile) "Mobile" else "Fisso"

    /** The customer type of the tracked pages: "Business" for a business user, else "Consumer". */
    @JvmStatic
    fun customerTypeLabel(business: Boolean): String = if (business) "Business" else "Consumer"

    /** A modem as the tracking shows it: its type, vendor and software version, joined by ":". */
    @JvmStatic
    fun toDisplayString(value: Any?): String = when (value) {
        is ModemParams -> listOf(value.tipoModem, value.vendor, value.softwareVersion).filter { it.isNotEmpty() }.joinToString(":")
        null -> ""
        else -> value.toString()
    }
}
