/*
 * Pairs a path, empty by default, with any data and turns both into a Gson JSON tree under the
 * keys path and data.
 */
package it.ixdevex.centoottantasette.model

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class TimModemSharedFile(
    @SerializedName("path")
    val path: String = "",
    @SerializedName("data")
    val data: Any
) {
    fun asJsonElement(): JsonElement {
        return Gson().toJsonTree(this)
    }
}
