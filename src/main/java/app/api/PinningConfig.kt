package app.api

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as c_2

/**
 * The defaults let this be built with no arguments. enabled is text, not a boolean.
 */
data class PinningConfig(@c_2("CAfingerPrint") val fingerPrints: List<String> = arrayListOf(),
                         @c_2("enabled") val enabled: String = ""){

    override fun toString(): String {
        return "CApinning(" +
                "CAfingerPrint=$fingerPrints" +
                ", " +
                "enabled=$enabled" +
                ")";
    }

}
