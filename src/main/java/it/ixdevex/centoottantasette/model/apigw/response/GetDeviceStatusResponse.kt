package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseItaltelWifiResponse
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

class GetDeviceStatusResponse : BaseItaltelWifiResponse<GetDeviceStatusResponse>() {
    /**
     * Nothing is derived after parsing. Callers read resourceList directly, for example through
     * getDevice.
     */
    override fun onSuccess() {}

    @JsonField("resourceList")
    val resourceList: List<Resource> = emptyList()

    /**
     * The defaults let a missing field parse to an empty string or list.
     */
    data class Resource(
        @JsonField("resourceID")
        val resourceID: String = "",
        @JsonField("variable")
        val variable: List<Variable> = emptyList()
    )

    data class Variable(
        @JsonField("variableName")
        val variableName: String = "",
        @JsonField("variableValue")
        val variableValue: String = ""
    )
}
