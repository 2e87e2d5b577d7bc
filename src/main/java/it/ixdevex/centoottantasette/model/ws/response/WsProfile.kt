/*
 * Customer profile payload combining personal details, profile codes and the line type. The nested
 * objects default to empty instances, so they are never null.
 */
package it.ixdevex.centoottantasette.model.ws.response

import org.simpleframework.xml.Element

class WsProfile {

    @field:Element(name = "anagrafica", required = false)
    var anagrafica: Anagrafica = Anagrafica()

    @field:Element(name = "profilo187", required = false)
    var profilo187: Profilo187 = Profilo187()

    @field:Element(name = "lineaType", required = false)
    var lineaType: String = ""
}
