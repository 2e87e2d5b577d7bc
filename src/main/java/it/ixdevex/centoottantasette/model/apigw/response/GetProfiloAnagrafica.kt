/*
 * Holds a user's profile data from the API gateway as read-only strings, each empty when the reply
 * leaves it out; the JSON key "eMail" maps to email.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse
import com.google.gson.annotations.SerializedName

class GetProfiloAnagrafica : BaseApiGwResponse<GetProfiloAnagrafica>() {
    @SerializedName("surname")
    val surname: String = ""

    @SerializedName("name")
    val name: String = ""

    @SerializedName("fiscalCode")
    val fiscalCode: String = ""

    @SerializedName("userName")
    val userName: String = ""

    @SerializedName("contactNumber")
    val contactNumber: String = ""

    @SerializedName("accountType")
    val accountType: String = ""

    @SerializedName("eMail")
    val email: String = ""
}
