/*
 * Collects every item element under guideAssistenzaBuLinks into a list of InfoLink, and the list
 * stays empty when none are present.
 */
package it.ixdevex.centoottantasette.model.config.response

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "guideAssistenzaBuLinks", strict = false)
class GuideAssistenzaBuLinks {
    @field:ElementList(entry = "item", inline = true, required = false)
    var assistenzaLinks: MutableList<InfoLink> = ArrayList()
}
