/*
 * Holds the hdaResponse payload of an event reply, whose name/value parameters are read from
 * actions/items, plus a jsessionId. A result string and a success flag are derived from the
 * parameter named result.
 */
package it.ixdevex.centoottantasette.model.esplat.response

import java.io.Serializable

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Path

class HdaSendEvent : Serializable {

    @field:Element(name = "hdaResponse", required = false)
    var hdaResponse: HdaResponse? = null

    class HdaResponse : Serializable {

        @field:ElementList(
            entry = "params",
            required = false,
            inline = true
        )
        /**
         * Entries are read inline under the actions/items path beneath hdaResponse; when the list
         * is absent, the empty default stays.
         */
        @field:Path("actions/items")
        var params: List<HdaParam> = ArrayList()

    }

    class HdaParam : Serializable {

        @field:Element(name = "paramName", required = false)
        var name: String = ""

        @field:Element(name = "paramValue", required = false)
        var value: String = ""

    }

    @field:Element(name = "jsessionId", required = false)
    var jsessionId: String = ""

    val result: String get() {
        // Uses the first parameter named result. If hdaResponse is null or no parameter has that
        // name, the result is an empty string.
        return hdaResponse?.params?.firstOrNull { it.name == "result" }?.value ?: ""
    }

    fun success(): Boolean {
        // Only the exact text "0" counts as success; an empty result, as when the parameter is
        // absent, returns false.
        return result == "0"
    }

}
