package it.ixdevex.centoottantasette.server.response.modem.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.Root

/**
 * Class representing the entire XML response structure
 */
@Root(name = "Envelope", strict = false)
@Namespace(prefix = "SOAP-ENV")
class GetParameterValuesResponse {

    /**
     * Optional, with a non-null default. A response without Body therefore yields defaults all the
     * way down to an empty parameter list instead of null. With strict = false, unexpected
     * elements are skipped rather than failing the parse.
     */
    @field:Element(name = "Body", required = false)
    private var body: Body = Body()

    /**
     * Getter for the body element
     */
    fun getBody(): Body {
        return body
    }

    /**
     * Class representing the body of the XML
     */
    @Namespace(prefix = "cwmp")
    class Body {

        /**
         * This type resolves to the nested GetParameterValuesResponse declared below, not to the
         * enclosing envelope class.
         */
        @field:Element(name = "GetParameterValuesResponse", required = false)
        private var parametersValues: GetParameterValuesResponse = GetParameterValuesResponse()

        /**
         * Getter for the parameterValuesResponse element
         */
        fun getParameterValuesResponse(): GetParameterValuesResponse {
            return parametersValues
        }
    }

    /**
     * Class representing the parameterValuesResponse element
     */
    class GetParameterValuesResponse {

        @field:Element(name = "ParameterValueList", required = false)
        private var parameterList: ParameterList = ParameterList()

        /**
         * Getter for the parameterList element
         */
        fun getParameterList(): ParameterList {
            return parameterList
        }
    }

    /**
     * Class representing the parameterList element
     */
    class ParameterList {

        /**
         * With inline = true, Parameter elements sit directly inside ParameterValueList with no
         * extra wrapper. No entries gives an empty list.
         */
        @field:ElementList(entry = "Parameter", inline = true, required = false)
        private var parameters: MutableList<Parameter> = mutableListOf()

        /**
         * Getter for the parameters list
         */
        fun getParameters(): List<Parameter> {
            // Returns the backing list itself. It is typed read-only but is the same instance the
            // parser fills.
            return parameters
        }
    }

    /**
     * Class representing a single parameter element
     */
    class Parameter {
        /**
         * A missing ParameterPath or Value leaves the field at its initial value rather than null.
         */
        @field:Element(name = "ParameterPath", required = false)
        private var name: String = ""

        @field:Element(name = "Value", required = false)
        private var value: String = ""

        /**
         * Getter for the parameter name
         */
        fun getName(): String {
            return name
        }

        /**
         * Getter for the parameter value
         */
        fun getValue(): String {
            return value
        }
    }
}
