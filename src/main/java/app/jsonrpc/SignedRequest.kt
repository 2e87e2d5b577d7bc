package app.jsonrpc

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

open class SignedRequest(method: String, hmac: String, ts: String, params: String?) {
    @JsonField("id")
    private val requestId = "1.0"
    @JsonField("jsonrpc")
    private val version = "2.0"
    @JsonField("method")
    private val method = method
    @JsonField("hmac")
    private val hmac = hmac
    /**
     * The timestamp goes out under the key "_", and params is a string, not a map.
     */
    @JsonField("_")
    private val timestamp = ts
    @JsonField("params")
    private val params: String? = params
}
