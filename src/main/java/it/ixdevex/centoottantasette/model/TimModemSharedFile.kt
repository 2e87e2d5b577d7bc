package it.ixdevex.centoottantasette.model

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

data class TimModemSharedFile(
    @JsonField("path")
    val path: String = "",
    @JsonField("data")
    val data: Any
) {
    /**
     * Creates a fresh Gson on every call and converts this whole object.
     */
    fun asJsonElement(): JsonElement {
        return Gson().toJsonTree(this)
    }
}
