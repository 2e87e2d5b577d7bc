/*
 * Models a hints response as groups of resources, each carrying name/value variable pairs. After a
 * successful response, onSuccess turns every group's and every resource's variable list into a
 * params map, so lookups such as the mac property read by name instead of scanning lists. The
 * companion holds the variable names and name prefixes used for those lookups, plus one shared
 * empty instance.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseItaltelWifiResponse
import com.google.gson.annotations.SerializedName
import app.helpers.currentTimeSeconds
import java.io.Serializable

class GetCustomerHintsResponse : BaseItaltelWifiResponse<GetCustomerHintsResponse>() {

    /**
     * Must run before params is read, since until then every params map is empty. toMap keeps the
     * last value for a repeated name, so variables MAC=a then MAC=b give params["MAC"] == "b".
     */
    override fun onSuccess() {
        resourceGroupList.forEach {
            it.params = it.variableList.map { device -> device.varName to device.varValue }.toMap()

            it.resourceList.forEach { learn ->
                learn.params = learn.variableList.map { param -> param.varName to param.varValue }.toMap()
            }
        }
    }

    @SerializedName("resourceGroupList")
    var resourceGroupList: ArrayList<ResourceGroupList> = arrayListOf()

    class DeviceList : Serializable {
        @SerializedName("variableName")
        var varName: String = ""

        @SerializedName("variableValue")
        var varValue: String = ""
    }

    class ResourceList : Serializable {
        @SerializedName("resourceId")
        var resourceId: String = ""

        @SerializedName("variableList")
        var variableList: ArrayList<ListCustomerOperationResponse.DeviceList> = arrayListOf()

        var params: Map<String, String> = mapOf()

        /** The resource's MAC address (its "MAC" variable), empty when it has none. */
        val mac: String get() = params["MAC"].orEmpty()

        /**
         * Defaults to the current time in seconds at the moment the object is built.
         */
        var timestamp: Long = currentTimeSeconds
    }

    class ResourceGroupList : Serializable {
        @SerializedName("resourceGroupId")
        var resourceGroupId: String = ""

        @SerializedName("variableList")
        var variableList: ArrayList<DeviceList> = arrayListOf()

        @SerializedName("resourceList")
        var resourceList: ArrayList<ResourceList> = arrayListOf()

        var params: Map<String, String> = mapOf()
    }

    companion object {
        const val CLASS = "Class"
        const val RULE = "Rule"
        const val MAC = "MAC"
        const val TIMESTAMP = "Timestamp"
        const val DEVn = "DEV-"
        const val HINTn = "HINT-"
        const val IMPACT = "Impact"
        const val HOSTNAME = "Hostname"

        val EMPTY = GetCustomerHintsResponse()
    }
}
