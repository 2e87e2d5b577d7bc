/*
 * XML command element with one action child, written by Simple XML.
 */
package it.ixdevex.centoottantasette.model.ngasp.request

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "command")
class RegmanActionBody(
    @field:Element(name = "action")
    val action: String
)
