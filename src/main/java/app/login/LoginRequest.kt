package app.login

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

open class LoginRequest(pwd: String, model: String) {
    /**
     * The field target puts each JsonField name on the backing field itself.
     */
    @field:JsonField("username")
    private val username = "sampleuser"

    @field:JsonField("password")
    private val password = pwd

    @field:JsonField("model")
    private val model = model
}
