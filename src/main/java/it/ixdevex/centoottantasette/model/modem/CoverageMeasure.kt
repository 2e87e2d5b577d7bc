/*
 * Holds per-room averages for two measures and exposes each measure's averageRssi as a top-level
 * property fixed at construction.
 */
package it.ixdevex.centoottantasette.model.modem

data class CoverageMeasure(
    val room: String = "Abitazione",
    val measure24: Measure = Measure(),
    val measure5: Measure = Measure(),
) {
    data class Measure(
        val averageRssi: Int = 0,
        val timeInSeconds: Long = 0
    )

    val averageRssi24: Int = measure24.averageRssi
    val averageRssi5: Int = measure5.averageRssi
}
