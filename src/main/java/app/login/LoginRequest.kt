package app.login

import com.google.gson.annotations.SerializedName

open class LoginRequest(pwd: String, model: String) {
    /**
     * The field target puts each SerializedName name on the backing field itself.
     */
    @field:SerializedName("username")
    private val username = "sampleuser"

    @field:SerializedName("password")
    private val password = pwd

    @field:SerializedName("model")
    private val model = model
}
