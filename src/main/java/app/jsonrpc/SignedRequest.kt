/*
 * Gson body for a JSON-RPC 2.0 call with the caller's method, hmac, and timestamp under key "_";
 * params is a single string, so Gson writes it as a quoted JSON string.
 */
package app.jsonrpc

import com.google.gson.annotations.SerializedName

open class SignedRequest(method: String, hmac: String, ts: String, params: String?) {
    @SerializedName("id")
    private val requestId = "1.0"
    @SerializedName("jsonrpc")
    private val version = "2.0"
    @SerializedName("method")
    private val method = method
    @SerializedName("hmac")
    private val hmac = hmac
    @SerializedName("_")
    private val timestamp = ts
    @SerializedName("params")
    private val params: String? = params
}
