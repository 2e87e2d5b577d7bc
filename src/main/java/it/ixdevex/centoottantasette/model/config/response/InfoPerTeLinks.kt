/*
 * Holds the infoPerTeLinks items and finds the one whose name attribute equals a constant's name.
 */
package it.ixdevex.centoottantasette.model.config.response

import java.io.Serializable
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "infoPerTeLinks", strict = false)
class InfoPerTeLinks : Serializable {
    @field:ElementList(entry = "item", inline = true, required = false)
    var infoPerTeLinks: ArrayList<InfoLink> = ArrayList()

    enum class INFO_FORYOU_URL_TYPE {
        infoConsumatori, infoCartaServizi, infoAbbonamento, infoContatti
    }

    /**
     * A null type always gives null. Otherwise the first item with a matching name wins, so
     * infoContatti matches an item named infoContatti.
     */
    fun getInfoPerTeLink(type: INFO_FORYOU_URL_TYPE?): InfoLink? {
        for (item in infoPerTeLinks) {
            if (type != null && type.name == item.name) {
                return item
            }
        }

        return null
    }
}
