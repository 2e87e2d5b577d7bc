/*
 * Describes a fault summary: a fault count, a result description and an inline list of per-element
 * entries. Each entry carries an element id and type, a fix date and a master ticket id, all kept
 * as plain strings.
 */
package it.ixdevex.centoottantasette.model.esplat.response

import java.util.ArrayList

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList

class MultipleFaults {

    class FaultInfos {

        @field:Element(name = "elementId", required = false)
        var elementId: String = ""

        @field:Element(name = "elementType", required = false)
        var elementType: String = ""

        @field:Element(name = "fixDate", required = false)
        var fixDate: String = ""

        @field:Element(name = "masterTicketId", required = false)
        var masterTicketId: String = ""

    }

    /**
     * Defaults to 0 when absent; nothing here ties it to the size of faultInfos.
     */
    @field:Element(name = "faultNumber", required = false)
    var faultNumber: Int = 0

    @field:Element(name = "resultDesc", required = false)
    var resultDesc: String = ""

    /**
     * Repeated faultInfos elements sit directly under the parent with no wrapper; when there are
     * none, the list is empty.
     */
    @field:ElementList(entry = "faultInfos", required = false, inline = true)
    var faultInfos: ArrayList<FaultInfos> = ArrayList()

}
