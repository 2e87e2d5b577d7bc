package it.ixdevex.centoottantasette.compose

/**
 * Texts that the Compose screens read through LocalStrings rather than from resources.
 */
class StringResources {
    /** Shown in place of a value that is missing or empty. */
    val notAvailable = "Non disponibile"
    val modemTestVelox = ModemTestVelox()

    class ModemTestVelox {
        /** Filled with String.format: the measure and its unit. */
        val mainDownloadMeasure = "%s %s"
    }
}
