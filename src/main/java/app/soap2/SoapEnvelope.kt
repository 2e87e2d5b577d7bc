/*
 * Maps a SOAP envelope for Simple XML: the s:Body holds a cms-prefixed GetValues element, which
 * holds a list of parameter path and value pairs. With strict set to false, unknown elements are
 * ignored. Every element is optional, so absent parts keep their defaults, such as an empty
 * parameter list.
 */
package app.soap2

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.Root

@Root(name = "Envelope", strict = false)
@Namespace(prefix = "s")
class SoapEnvelope {
    @field:Element(name = "Body", required = false)
    @Namespace(prefix = "s")
    var body: SoapBody = SoapBody()

    class SoapBody {
        @field:Element(name = "GetValues", required = false)
        var getValues: GetValues2 = GetValues2()
    }

    /**
     * The cms prefix applies to the GetValues element that this class maps.
     */
    @Namespace(prefix = "cms")
    class GetValues2 {
        @field:Element(name = "ParameterValueList", required = false)
        var parameterList: ParameterValueList = ParameterValueList()
    }

    class ParameterValueList {
        /**
         * With inline set, each Parameter element sits directly under ParameterValueList with no
         * extra wrapper element, and a missing list leaves parameters empty.
         */
        @field:ElementList(inline = true, entry = "Parameter", required = false)
        var parameters: MutableList<ParameterValue> = mutableListOf()
    }

    /**
     * Each entry pairs the text of ParameterPath, stored as key, with the text of Value.
     */
    class ParameterValue {
        @field:Element(name = "ParameterPath", required = false)
        var key: String = ""

        @field:Element(name = "Value", required = false)
        var value: String = ""
    }
}
