/*
 * Carries the Wi-Fi band flags and the guest flag, and derives the band label sent with tracking.
 */
package app.tracking

data class WifiParams(
    val isGuest: Boolean,
    val is24: Boolean,
    val is5: Boolean,
    val is6: Boolean,
) {
    // Build a normalized band string for tracking
    fun bandLabel(): String {
        // Any two or more bands return Ospiti at once for a guest network, else Main. A single
        // band gives 5, 6 or 2.4 (the last also when no band is set), so is5 alone with isGuest
        // gives 5 ospiti.
        val band = when {
            is24 && is5 && is6 -> if (isGuest) return "Ospiti" else "Main"
            is24 && is6          -> if (isGuest) return "Ospiti" else "Main"
            is5 && is6          -> if (isGuest) return "Ospiti" else "Main"
            is24 && is5          -> if (isGuest) return "Ospiti" else "Main"
            is5                 -> "5"
            is6                 -> "6"
            else                -> "2.4"
        }
        return band + if (isGuest) " ospiti" else ""
    }
}
