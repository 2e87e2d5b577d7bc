/*
 * Collects mDNS services as they resolve: each resolved event becomes a BonjourEntry appended to a
 * list shared with the stop task, which later copies it.
 */
package discovery

import it.ixdevex.centoottantasette.model.modem.BonjourEntry
import java.util.ArrayList
import javax.jmdns.ServiceEvent
import javax.jmdns.ServiceListener
import timber.log.Timber

class BonjourServiceListener(private val entries: ArrayList<BonjourEntry>) : ServiceListener {
    override fun serviceAdded(event: ServiceEvent?) {
    }

    override fun serviceRemoved(event: ServiceEvent?) {
    }

    override fun serviceResolved(event: ServiceEvent?) {
        // Null events are ignored, and added or removed events are not handled at all.
        event?.let {
            val entry = BonjourEntry.toBonjourEntry(it)
            Timber.e(entry.toString())
            // Locks on the list itself, the same monitor the stop task holds while copying, so an
            // add never overlaps that copy.
            synchronized(entries) { entries.add(entry) }
        }
    }
}
