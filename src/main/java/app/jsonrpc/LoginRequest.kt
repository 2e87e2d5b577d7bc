package app.jsonrpc

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

/**
 * id, version and method are fixed; only params varies and may be null.
 */
open class LoginRequest(params: Map<String, String>?) {
    @JsonField("id")
    private val requestId = "1.0"
    @JsonField("jsonrpc")
    private val version = "2.0"
    @JsonField("method")
    private val method = "Login"
    @JsonField("params")
    private val params: Map<String, String>? = params

}
