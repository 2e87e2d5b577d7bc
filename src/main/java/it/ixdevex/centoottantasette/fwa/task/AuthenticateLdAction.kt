package it.ixdevex.centoottantasette.fwa.task

import org.json.JSONObject

// Reads the "LD" value from the authentication response body.
internal class AuthenticateLdAction(private val body: String) : () -> String {
    override fun invoke(): String {
        val jsonObject = JSONObject(this.body)
        // Throws JSONException when the body is not a JSON object or has no "LD" key; non-string
        // values come back as text.
        return jsonObject["LD"].toString()
    }
}
