/*
 * Maps a SOAP GetValues reply onto nested classes read by Simple XML: Envelope, Body, GetValues,
 * ParameterValueList, then one Parameter per ParameterPath and Value pair. Every element is
 * optional and each level starts with an empty default, so a missing level reads as an empty list
 * rather than null.
 */
package it.ixdevex.centoottantasette.server.zte.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.Root

@Root(name = "Envelope", strict = false)
@Namespace(prefix = "s")
class GetValuesResponse {

    @field:Element(name = "Body", required = false)
    var body = Body()

    @Namespace(prefix = "u")
    class Body {
        @field:Element(name = "GetValues", required = false)
        var getValues = GetValues()
    }

    @Namespace(prefix = "cms")
    class GetValues {
        @field:Element(name = "ParameterValueList", required = false)
        var parameterList = ParameterList()
    }

    class ParameterList {
        @field:ElementList(
            entry = "Parameter",
            inline = true,
            required = false
        )
        /**
         * Inline, so Parameter elements sit directly inside ParameterValueList; a reply without
         * any leaves this list empty.
         */
        var parameters: MutableList<Parameter> = mutableListOf()
    }

    class Parameter {
        @field:Element(name = "ParameterPath", required = false)
        var key: String = ""

        @field:Element(name = "Value", required = false)
        var value: String = ""
    }

}
