/*
 * Simple XML request body mul:input: the caller's line, a tid defaulting to epoch milliseconds at
 * construction time, and provenienza "Android".
 */
package it.ixdevex.centoottantasette.model.esplat.request

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "mul:input", strict = false)
data class MultipleFaultsBody(

 @field:Element(name = "xsd1:line")
 val line: String,

 @field:Element(name = "xsd:tid")
 val tid: String = System.currentTimeMillis().toString(),

 @field:Element(name = "xsd:provenienza")
 val provenienza: String = "Android"
)
