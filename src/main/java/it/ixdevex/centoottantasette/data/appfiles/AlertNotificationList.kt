package it.ixdevex.centoottantasette.data.appfiles

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import java.io.Serializable

/**
 * classe che contiene la lista delle alert notifications, utilizziamo la libreria SimpleXml
 * per la serializzazione degli oggetti come XML.
 */
@Root(name = "notification", strict = false)
class AlertNotificationList {
    /**
     * The list is inline, so entries sit directly under the root with no wrapper. It is not
     * required, so a missing list leaves it empty.
     */
    @field:ElementList(required = false, inline = true) // ogni Entry è un "notification_entry"
    private var entry: ArrayList<NotificationEntry> = ArrayList()

    /**
     * This returns the live list, so changes made by callers alter this object.
     */
    val entries: ArrayList<NotificationEntry> get() = entry

    fun removeEntriesAtTime(time: Long) {
        entry.removeAll(entry.filterTo(ArrayList()) { it.time == time })
    }

    fun removeEntriesBefore(time: Long) {
        entry.removeAll(entry.filterTo(ArrayList()) { it.time < time })
    }

    @Root(name = "notification_entry")
    class NotificationEntry : Serializable {
        @field:Element(name = "time")
        var time: Long = 0L
        @field:Element(name = "cli")
        var cli: String = ""
        @field:Element(name = "ssid")
        var ssid: String = ""
    }
}
