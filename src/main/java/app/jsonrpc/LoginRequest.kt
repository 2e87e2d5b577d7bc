/*
 * Gson body for a JSON-RPC 2.0 "Login" call, written under the SerializedName keys with a fixed id
 * and the caller's params map.
 */
package app.jsonrpc

import com.google.gson.annotations.SerializedName

open class LoginRequest(params: Map<String, String>?) {
    @SerializedName("id")
    private val requestId = "1.0"
    @SerializedName("jsonrpc")
    private val version = "2.0"
    @SerializedName("method")
    private val method = "Login"
    @SerializedName("params")
    private val params: Map<String, String>? = params

}
