package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse
import serialization.JsonField

/**
 * link stays empty when the response omits it.
 */
class ChatbotResponse: BaseApiGwResponse<ChatbotResponse>() {

    @JsonField("link")
    var link: String = ""

}
