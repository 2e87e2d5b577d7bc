/*
 * Parses a customer's active offer: line data, tax code, speeds, service flags and a cics list.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse
import com.google.gson.annotations.SerializedName

class GetActiveConsumerOffer : BaseApiGwResponse<GetActiveConsumerOffer>() {

    @SerializedName("bbtype")
    val bbtype: String = ""

    @SerializedName("numero")
    val numero: String = ""

    @SerializedName("type")
    val type: String = ""

    @SerializedName("priorita")
    val priorita: String = ""

    @SerializedName("codiceFiscale")
    val codiceFiscale: String = ""

    /**
     * The has* flags and isValid have private setters, so outside code can read them but not
     * change them. Gson still fills them by reflection, and a missing key leaves them false.
     */
    @SerializedName("hasAcotel")
    var hasAcotel: Boolean = false
        private set

    @SerializedName("hasVoip")
    var hasVoip: Boolean = false
        private set

    @SerializedName("hasTimvision")
    var hasTimvision: Boolean = false
        private set

    @SerializedName("hasIptv")
    var hasIPTV: Boolean = false
        private set

    @SerializedName("hasSky")
    var hasSky: Boolean = false
        private set

    @SerializedName("isValid")
    var isValid: Boolean = false
        private set

    /**
     * Both speeds are strings that default to 0 when the key is missing, so numeric use needs
     * parsing first.
     */
    @SerializedName("upSpeed")
    val upSpeed: String = "0"

    @SerializedName("downSpeed")
    val downSpeed: String = "0"

    @SerializedName("technologyTypeDescription")
    val technologyTypeDescription: String = ""

    @SerializedName("cics")
    val cics: List<String> = arrayListOf()
}
