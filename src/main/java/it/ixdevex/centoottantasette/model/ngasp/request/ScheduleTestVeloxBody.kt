/*
 * Mutable XML command element for scheduling a test with banda, tipoTest and protocollo children,
 * where protocollo defaults to HTTP.
 */
package it.ixdevex.centoottantasette.model.ngasp.request

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "command")
class ScheduleTestVeloxBody(
    @field:Element(name = "banda", required = false)
    var banda: String,

    @field:Element(name = "tipoTest", required = false)
    var tipoTest: String,

    @field:Element(name = "protocollo", required = false)
    var protocollo: String = "HTTP"
)
