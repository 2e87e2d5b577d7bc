/*
 * Parses a GetValues reply down the chain Envelope, Body, GetValuesResponse and ParameterValueList
 * to a flat list of Parameter pairs. Every level has a non-null default, so a missing element
 * yields empty objects rather than null.
 */
package it.ixdevex.centoottantasette.server.huawei.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.Root

@Root(name = "Envelope", strict = false)
@Namespace(prefix = "s")
class GetValuesResponse(
    @field:Element(name = "Body", required = false)
    var body: Body = Body()
) {
    @Namespace(prefix = "u")
    class Body(
        @field:Element(name = "GetValuesResponse", required = false)
        var getValues: GetValues = GetValues()
    )
    class GetValues(
        @field:Element(name = "ParameterValueList", required = false)
        var parameterList : ParameterList = ParameterList()
    )
    /**
     * The list is inline: each Parameter element directly under ParameterValueList becomes one
     * entry, and if there are none the list stays empty.
     */
    class ParameterList(
        @field:ElementList(inline = true, required = false, entry = "Parameter")
        var parameters: List<Parameter> = ArrayList()
    )
    class Parameter(
        @field:Element(name = "ParameterPath", required = false) var key: String = "",
        @field:Element(name = "Value", required = false) var value: String = ""
    )
}
