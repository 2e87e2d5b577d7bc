/*
 * Carries optional download and upload speeds, written as Simple XML elements downSpeed then
 * upSpeed; either may be null.
 */
package it.ixdevex.centoottantasette.model.modem

import org.simpleframework.xml.Element
import org.simpleframework.xml.Order

@Order(
    elements = ["downSpeed", "upSpeed"],
)
class NgaspTestTr143Stats(

    @field:Element(name = "downSpeed", required = false)
    var downSpeed: Int? = null,

    @field:Element(name = "upSpeed", required = false)
    var upSpeed : Int? = null
)
