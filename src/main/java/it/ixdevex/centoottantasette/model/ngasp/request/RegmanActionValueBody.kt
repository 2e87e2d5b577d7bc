/*
 * XML command element with an action and a value child; the Order annotation writes action before
 * value.
 */
package it.ixdevex.centoottantasette.model.ngasp.request

import org.simpleframework.xml.Element
import org.simpleframework.xml.Order
import org.simpleframework.xml.Root

@Root(name = "command")
@Order(elements = ["action", "value"])
class RegmanActionValueBody(
    @field:Element(name = "action")
    val action: String,
    @field:Element(name = "value")
    val value: String
)
