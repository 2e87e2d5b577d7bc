package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseItaltelWifiResponse
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

class GetBackupRestoreListResponse : BaseItaltelWifiResponse<GetBackupRestoreListResponse>() {

    @JsonField("resourceList")
    var resourceList: ArrayList<ResourceList> = arrayListOf()

    class ResourceList : Serializable {

        @JsonField("resourceId")
        var resourceId: String = ""

        // The JSON key here is "variable", unlike "variableList" in
        // CheckCustomerOperationResponse.
        @JsonField("variable")
        var variableList: ArrayList<Variable> = arrayListOf()

    }

    class Variable : Serializable {

        @JsonField("variableName")
        var varName: String = ""

        @JsonField("variableValue")
        var varValue: String = ""
    }

    /**
     * No lookup map is built; callers read variableList directly.
     */
    override fun onSuccess() {

    }

}
