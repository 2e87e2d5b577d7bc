package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

/**
 * link stays empty when the response omits it.
 */
class ChatbotResponse: BaseApiGwResponse<ChatbotResponse>() {

    @JsonField("link")
    var link: String = ""

}
