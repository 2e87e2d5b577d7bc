/*
 * Gson model of certificate pinning settings, read from the keys CAfingerPrint and enabled;
 * enabled stays a string, and both default to empty.
 */
package app.api

import com.google.gson.annotations.SerializedName

data class PinningConfig(@SerializedName("CAfingerPrint") val fingerPrints: List<String> = arrayListOf(),
                         @SerializedName("enabled") val enabled: String = ""){

    override fun toString(): String {
        return "CApinning(" +
                "CAfingerPrint=$fingerPrints" +
                ", " +
                "enabled=$enabled" +
                ")";
    }

}
