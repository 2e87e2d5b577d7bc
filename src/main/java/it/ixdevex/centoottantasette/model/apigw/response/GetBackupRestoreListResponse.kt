/*
 * Parses a backup/restore listing as resources with name/value variables. onSuccess adds nothing.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseItaltelWifiResponse
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class GetBackupRestoreListResponse : BaseItaltelWifiResponse<GetBackupRestoreListResponse>() {

    @SerializedName("resourceList")
    var resourceList: ArrayList<ResourceList> = arrayListOf()

    class ResourceList : Serializable {

        @SerializedName("resourceId")
        var resourceId: String = ""

        // The Kotlin name variableList maps to the singular JSON key variable, unlike the
        // variableList key in CheckCustomerOperationResponse.
        @SerializedName("variable")
        var variableList: ArrayList<Variable> = arrayListOf()

    }

    class Variable : Serializable {

        @SerializedName("variableName")
        var varName: String = ""

        @SerializedName("variableValue")
        var varValue: String = ""
    }

    override fun onSuccess() {

    }

}
