/*
 * Parses a customer-check reply as resources that each carry name/value variable pairs. onSuccess
 * indexes those pairs into a params map so callers can look values up by name. The companion holds
 * Operation/Anomaly labels and TEST-/FORCE- prefixes.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseItaltelWifiResponse
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class CheckCustomerOperationResponse : BaseItaltelWifiResponse<CheckCustomerOperationResponse>() {

    companion object {
        const val OPERATION = "Operation"
        const val ANOMALY = "Anomaly"
        const val TESTn = "TEST-"
        const val FORCEn = "FORCE-"

    }

    @SerializedName("resourceList")
    var resourceList: ArrayList<ResourceList> = arrayListOf()

    class ResourceList : Serializable {

        @SerializedName("resourceId")
        var resourceId: String = ""

        @SerializedName("variableList")
        var variableList: ArrayList<DeviceList> = arrayListOf()

        // Has no SerializedName, so Gson reads it by field name. onSuccess overwrites it from
        // variableList.
        var params: Map<String, String> = emptyMap()
    }

    class DeviceList : Serializable {

        @SerializedName("variableName")
        var varName: String = ""

        @SerializedName("variableValue")
        var varValue: String = ""
    }

    override fun onSuccess() {
        resourceList.forEach {
            // If a name repeats, toMap keeps the last value, so pairs (a,1) and (a,2) give {a=2}.
            it.params = it.variableList.map { it.varName to it.varValue }.toMap()
        }
    }
}
