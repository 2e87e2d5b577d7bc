/*
 * Holds the link from a chatbot reply on top of BaseApiGwResponse, empty by default.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse
import com.google.gson.annotations.SerializedName

class ChatbotResponse: BaseApiGwResponse<ChatbotResponse>() {

    @SerializedName("link")
    var link: String = ""

}
