/*
 * Wraps repeated ticketList entries, each parsed as a Ticket; the list is empty when none appear.
 */
package it.ixdevex.centoottantasette.model.esplat.response

import java.io.Serializable
import java.util.ArrayList

import org.simpleframework.xml.ElementList

class Tickets : Serializable {

    @field:ElementList(entry = "ticketList", required = false, inline = true)
    var tickets: ArrayList<Ticket> = ArrayList()

}
