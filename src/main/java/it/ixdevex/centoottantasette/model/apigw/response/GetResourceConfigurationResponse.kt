/*
 * Holds a resource configuration reply as a list of resources; onSuccess does nothing, and the
 * list is read through this package's List<Resource> extensions.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseItaltelWifiResponse
import com.google.gson.annotations.SerializedName

class GetResourceConfigurationResponse
    : BaseItaltelWifiResponse<GetResourceConfigurationResponse>() {

    override fun onSuccess() {}

    @SerializedName("resourceList")
    val resourceList: List<Resource> = emptyList()
}
