package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Every field stays an empty string when absent. The JSON key "eMail" maps to email.
 */
class GetProfiloAnagrafica : BaseApiGwResponse<GetProfiloAnagrafica>() {
    @JsonField("surname")
    val surname: String = ""

    @JsonField("name")
    val name: String = ""

    @JsonField("fiscalCode")
    val fiscalCode: String = ""

    @JsonField("userName")
    val userName: String = ""

    @JsonField("contactNumber")
    val contactNumber: String = ""

    @JsonField("accountType")
    val accountType: String = ""

    @JsonField("eMail")
    val email: String = ""
}
