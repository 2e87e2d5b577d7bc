/*
 * Models a device status response as resources that each hold name/value variables. onSuccess does
 * nothing, so the variables stay as lists and are looked up by name with the getDevice extension.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseItaltelWifiResponse
import com.google.gson.annotations.SerializedName

class GetDeviceStatusResponse : BaseItaltelWifiResponse<GetDeviceStatusResponse>() {
    override fun onSuccess() {}

    @SerializedName("resourceList")
    val resourceList: List<Resource> = emptyList()

    data class Resource(
        @SerializedName("resourceID")
        val resourceID: String = "",
        @SerializedName("variable")
        val variable: List<Variable> = emptyList()
    )

    data class Variable(
        @SerializedName("variableName")
        val variableName: String = "",
        @SerializedName("variableValue")
        val variableValue: String = ""
    )
}
