/*
 * Maps optional XML profile elements to strings. Each one defaults to empty when absent, which
 * keeps the fields non-null.
 */
package it.ixdevex.centoottantasette.model.ws.response

import org.simpleframework.xml.Element

class Profilo187 {

    @field:Element(name = "tipoCredenziali", required = false)
    var tipoCredenziali: String = ""

    @field:Element(name = "tipoAssetsMobile", required = false)
    var tipoAssetsMobile: String = ""

    @field:Element(name = "tipoAssetsFisso", required = false)
    var tipoAssetsFisso: String = ""

    @field:Element(name = "codiceProfilo", required = false)
    var codiceProfilo: String = ""
}
