/*
 * Maps one test element and derives two flags from its strings by exact, case-sensitive
 * comparison.
 */
package it.ixdevex.centoottantasette.model.ngasp.response

import java.io.Serializable

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "test", strict = false)
class TestVelox : Serializable {
    @field:Element(name = "risultato", required = false)
    var risultato: Float = 0f
    @field:Element(name = "data", required = false)
    var data: String = ""
    @field:Element(name = "esito", required = false)
    var esito: String = ""
    @field:Element(name = "tipoTest", required = false)
    var tipoTest: String = ""

    /**
     * True only when tipoTest is exactly "Download"; "Upload" or any other value gives false.
     */
    val isDownload: Boolean
        get() = TIPO_DOWNLOAD == tipoTest

    /**
     * Any esito other than exactly "OK", including the empty default, counts as not ok.
     */
    val isOk: Boolean
        get() = ESITO_OK == esito

    companion object {
        const val TIPO_DOWNLOAD = "Download"
        const val TIPO_UPLOAD = "Upload"
        private const val ESITO_OK = "OK"
    }
}
