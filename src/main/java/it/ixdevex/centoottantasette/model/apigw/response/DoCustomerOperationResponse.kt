/*
 * Parses a customer-operation reply that exposes only asId. The companion names the OPTIMIZE, TEST
 * and FORCE actions, and onSuccess adds nothing.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseItaltelWifiResponse
import com.google.gson.annotations.SerializedName

class DoCustomerOperationResponse : BaseItaltelWifiResponse<DoCustomerOperationResponse>() {

    companion object {
        const val ACTION_OPTIMIZE = "OPTIMIZE"
        const val ACTION_TEST = "TEST"
        const val ACTION_FORCE = "FORCE"
    }

    @SerializedName("asId")
    var asId: String = ""

    override fun onSuccess() {

    }
}
