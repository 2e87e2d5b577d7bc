/*
 * Holds optional download and upload speeds as XML elements in that order; either may be null or
 * missing.
 */
package it.ixdevex.centoottantasette.model.modem

import org.simpleframework.xml.Element
import org.simpleframework.xml.Order

@Order(elements = ["downSpeed", "upSpeed"])
class StatsTestTr143(
        @field:Element(name = "downSpeed", required = false)
        var downSpeed: Int? = null,
        @field:Element(name = "upSpeed", required = false)
        var upSpeed: Int? = null)
