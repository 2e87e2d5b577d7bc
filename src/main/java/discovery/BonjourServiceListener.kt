package discovery

import it.ixdevex.centoottantasette.model.modem.BonjourEntry
import java.util.ArrayList
import javax.jmdns.ServiceEvent
import javax.jmdns.ServiceListener
import ns.a_2

class BonjourServiceListener(private val entries: ArrayList<BonjourEntry>) : ServiceListener {
    override fun serviceAdded(event: ServiceEvent?) {
    }

    override fun serviceRemoved(event: ServiceEvent?) {
    }

    override fun serviceResolved(event: ServiceEvent?) {
        event?.let {
            val entry = BonjourEntry.toBonjourEntry(it)
            a_2.a.e(entry.toString())
            entries.add(entry)
        }
    }
}
