package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseItaltelWifiResponse
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

class GetResourceConfigurationResponse
    : BaseItaltelWifiResponse<GetResourceConfigurationResponse>() {

    // Nothing is derived after parsing. The extension functions read resourceList when called.
    override fun onSuccess() {}

    @JsonField("resourceList")
    val resourceList: List<Resource> = emptyList()
}
