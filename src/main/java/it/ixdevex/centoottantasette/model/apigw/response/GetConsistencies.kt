/*
 * Models an API gateway response carrying a status, a tiid and a list of raw lines, and turns each
 * raw line into the app's model Line. toModelLine keeps the prefix apart, strips it from the full
 * number and maps the free-text state to a Line.State value.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import it.ixdevex.centoottantasette.model.Line as ModelLine

class GetConsistencies : BaseApiGwResponse<GetConsistencies>() {

    @SerializedName("status")
    var status: String = ""

    @SerializedName("tiid")
    var tiid: String = ""

    @SerializedName("lines")
    var lines: ArrayList<Line> = arrayListOf()

    class Line : Serializable {
        @SerializedName("lineNumber")
        var lineNumber: String = ""

        @SerializedName("type")
        var type: String = ""

        @SerializedName("stato")
        var stato: String = ""

        @SerializedName("prefix")
        var prefix: String = ""

        // Builds the model line with a fixed type, zero numeric fields and fixed flags. The local
        // number is lineNumber minus prefix: "0612345" with prefix "06" gives "12345", and a
        // number that doesn't start with the prefix is left whole.
        fun toModelLine() = ModelLine(
            ModelLine.Type.None,
            0,
            0,
            prefix,
            lineNumber.removePrefix(prefix),
            lineNumber,

            false,
            false,
            false,
            false,
            true,
            false,

            when {
                // Only "attivo" must match in full, ignoring case; the others match by prefix, so
                // "Sospeso per morosita" becomes Sospeso and any other text becomes Unknown.
                stato.equals("attivo", true) -> ModelLine.State.Attivo
                stato.startsWith("sospeso", true) -> ModelLine.State.Sospeso
                stato.startsWith("cessato", true) -> ModelLine.State.Cessato
                else -> ModelLine.State.Unknown
            },
        )
    }

}
