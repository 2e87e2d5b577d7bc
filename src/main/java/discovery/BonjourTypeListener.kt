/*
 * Fans out discovery: each newly seen service type gets the shared service listener registered on
 * it, so every type's services resolve into the same list.
 */
package discovery

import javax.jmdns.JmDNS
import javax.jmdns.ServiceEvent
import javax.jmdns.ServiceTypeListener

class BonjourTypeListener(
    private val jmDns: JmDNS,
    private val serviceListener: BonjourServiceListener,
) : ServiceTypeListener {
    override fun serviceTypeAdded(event: ServiceEvent?) {
        val name = event?.type
        jmDns.addServiceListener(name, serviceListener)
    }

    override fun subTypeForServiceTypeAdded(event: ServiceEvent?) {
    }
}
