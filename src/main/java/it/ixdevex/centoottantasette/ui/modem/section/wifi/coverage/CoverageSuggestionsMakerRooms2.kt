/*
 * The same CoverageMeasure.room reference as CoverageSuggestionsMakerRooms1; get casts the
 * receiver to CoverageMeasure, so a null or foreign receiver fails.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage

import it.ixdevex.centoottantasette.model.modem.CoverageMeasure
import kotlin.jvm.internal.PropertyReference1Impl

internal object CoverageSuggestionsMakerRooms2 : PropertyReference1Impl(
    CoverageMeasure::class.java,
    "room",
    "getRoom()Ljava/lang/String;",
    0,
) {
    override operator fun get(_this: Any?): Any {
        return (_this as CoverageMeasure).room
    }
}
