/*
 * Defines the reminder interval labels and maps each label except NEVER to its hour count, with
 * HOURS listing all five labels.
 */
package it.ixdevex.centoottantasette.model.modem

object ReminderObject {
    const val SIX_HOURS: String = "6 ore"
    const val THREE_HOURS: String = "3 ore"
    const val TWELVE_HOURS: String = "12 ore"
    const val TWENTYFOUR_HOURS: String = "24 ore"
    const val NEVER: String = "Mai"

    /**
     * NEVER has no key here, so a lookup with it returns null.
     */
    val entry = mapOf(
        THREE_HOURS to 3,
        SIX_HOURS to 6,
        TWELVE_HOURS to 12,
        TWENTYFOUR_HOURS to 24
    )

    val HOURS: List<String> by lazy {
        listOf(THREE_HOURS, SIX_HOURS, TWELVE_HOURS, TWENTYFOUR_HOURS, NEVER)
    }
}
