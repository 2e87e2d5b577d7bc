package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseItaltelWifiResponse
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

class DoCustomerOperationResponse : BaseItaltelWifiResponse<DoCustomerOperationResponse>() {

    companion object {
        const val ACTION_OPTIMIZE = "OPTIMIZE"
        const val ACTION_TEST = "TEST"
        const val ACTION_FORCE = "FORCE"
    }

    @JsonField("asId")
    var asId: String = ""

    /**
     * Nothing is derived after success; asId is used as received.
     */
    override fun onSuccess() {

    }
}
