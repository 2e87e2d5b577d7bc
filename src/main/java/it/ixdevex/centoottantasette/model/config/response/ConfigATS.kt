/*
 * Maps the <configATS> element to its integer timings and the diagnosiGMP flag; any element
 * missing from the XML leaves its field at 0 or false.
 */
package it.ixdevex.centoottantasette.model.config.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import java.io.Serializable

@Root(name = "configATS", strict = false)
class ConfigATS: Serializable {
    @field:Element(name = "durationGMP", required = false)
    var DurationGMP: Int = 0

    @field:Element(name = "loopEsitoGMP", required = false)
    var LoopEsitoGMP: Int = 0

    @field:Element(name = "timeoutATS", required = false)
    var Timeout: Int = 0

    @field:Element(name = "diagnosiGMP", required = false)
    var UseDiagnoseGMP: Boolean = false

    @field:Element(name = "waitGMP", required = false)
    var WaitGMP: Int = 0
}
