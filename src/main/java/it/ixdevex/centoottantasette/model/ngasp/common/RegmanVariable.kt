/*
 * Holds a name/value pair that Gson reads and writes as variableName and variableValue; both
 * values default to empty strings.
 */
package it.ixdevex.centoottantasette.model.ngasp.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RegmanVariable (
    n: String = "",
    v: String = ""
) : Serializable {
    @SerializedName("variableName")
    var name: String = n

    @SerializedName("variableValue")
    var value: String = v
}
