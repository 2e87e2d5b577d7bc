/*
 * Defines floor-plan import events: the opening, success and failure variants share the same three
 * labels and differ only in their event names.
 */
package app.tracking

object FloorPlanImportTracking {
    val floorPlanImport = TrackInfo(
        "187:Modem:Planimetria Importa",
        "Modem",
        "Planimetria",
        "Importa"
    )
    val floorPlanImportOk = TrackInfo(
        "187:Modem:Planimetria Importa OK",
        "Modem",
        "Planimetria",
        "Importa"
    )
    val floorPlanImportKo = TrackInfo(
        "187:Modem:Planimetria Importa KO",
        "Modem",
        "Planimetria",
        "Importa"
    )
}
