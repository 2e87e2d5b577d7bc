package it.ixdevex.centoottantasette.server.response.modem.model

/**
 * The WifiBand enum provides description of available wireless access point (AP) bands on a modem.
 */
enum class WifiBand {
    GHz24,
    GHz5,
    GHz24And5,
    GHz6;

    companion object {
        /**
         * Convert frequency to wifi band
         * @param frequency w/i channel frequency
         * @return WifiBand 2,4Ghz or 5GHz
         */
        fun fromFrequency(frequency: Int): WifiBand {
            // Only 1..2500 counts as 2.4 GHz. For example, 2412 gives GHz24 and 5180 gives GHz5; 0
            // and negatives also give GHz5.
            val is24 = if (frequency in 1..2500) true else false
            return if (is24) GHz24 else GHz5
        }

        /**
         * Converts a band string to its WifiBand equivalent.
         * @param band string containing wi/i band
         * @return WifiBand enum value
         */
        fun parseBandText(band: String?): WifiBand {
            // Null, or text with none of the digits 2, 5 or 6, falls back to GHz24. "2.4/5" holds both
            // 2 and 5 and gives GHz24And5.
            if (band == null) return GHz24
            return when {
                band.contains('2') && band.contains('5') -> GHz24And5
                band.contains('2') -> GHz24
                band.contains('5') -> GHz5
                band.contains('6') -> GHz6
                else -> GHz24
            }
        }
    }
}
