package it.ixdevex.centoottantasette.model.ngasp.common

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField
import java.io.Serializable

class RegmanVariable (
    n: String = "",
    v: String = ""
) : Serializable {
    /**
     * The JSON keys differ from the property names.
     */
    @JsonField("variableName")
    var name: String = n

    @JsonField("variableValue")
    var value: String = v
}
