/*
 * Holds a Gson-mapped list of resources, each with its own list of name/value variables. After a
 * successful response, onSuccess flattens each resource's variables into a lookup map so callers
 * can read values by variable name. The params map stays empty until onSuccess runs.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseItaltelWifiResponse
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ListCustomerOperationResponse : BaseItaltelWifiResponse<ListCustomerOperationResponse>() {

    companion object {
        const val LISTn = "LIST-"
        const val OPERATION = "Operation"
        const val ANOMALY = "Anomaly"
        const val TIMESTAMP = "Timestamp"

        const val TYPE = "Type"
        const val TYPE_PROACTIVE = "PROACTIVE"
        const val TYPE_API = "API"
    }

    @SerializedName("resourceList")
    var resourceList: ArrayList<ResourceList> = arrayListOf()


    /**
     * Builds a name-to-value pair for every variable of each resource and stores the pairs as that
     * resource's params. When two variables share a name, toMap keeps the later one, so [a=1, a=2]
     * gives {a=2}.
     */
    override fun onSuccess() {
        // Index each resource's variables by name
        resourceList.forEach { resource ->
            val params = resource.variableList.map { device ->
                device.varName to device.varValue
            }

            resource.params = params.toMap()
        }
    }

    class ResourceList : Serializable {
        @SerializedName("resourceId")
        var resourceId: String = ""

        @SerializedName("variableList")
        var variableList: ArrayList<DeviceList> = arrayListOf()

        /**
         * A derived field, filled only by onSuccess; it is an empty map before that call.
         */
        var params: Map<String, String> = mapOf()
    }

    class DeviceList : Serializable {
        @SerializedName("variableName")
        var varName: String = ""

        @SerializedName("variableValue")
        var varValue: String = ""
    }
}
