package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

class GetActiveConsumerOffer : BaseApiGwResponse<GetActiveConsumerOffer>() {

    @JsonField("bbtype")
    val bbtype: String = ""

    @JsonField("numero")
    val numero: String = ""

    @JsonField("type")
    val type: String = ""

    @JsonField("priorita")
    val priorita: String = ""

    @JsonField("codiceFiscale")
    val codiceFiscale: String = ""

    /**
     * Each flag can be changed only inside this class and stays false when its key is absent.
     */
    @JsonField("hasAcotel")
    var hasAcotel: Boolean = false
        private set

    @JsonField("hasVoip")
    var hasVoip: Boolean = false
        private set

    @JsonField("hasTimvision")
    var hasTimvision: Boolean = false
        private set

    @JsonField("hasIptv")
    var hasIPTV: Boolean = false
        private set

    @JsonField("hasSky")
    var hasSky: Boolean = false
        private set

    @JsonField("isValid")
    var isValid: Boolean = false
        private set

    /**
     * Speeds are strings and default to "0", not empty, when the key is absent.
     */
    @JsonField("upSpeed")
    val upSpeed: String = "0"

    @JsonField("downSpeed")
    val downSpeed: String = "0"

    @JsonField("technologyTypeDescription")
    val technologyTypeDescription: String = ""

    @JsonField("cics")
    val cics: List<String> = arrayListOf()
}
