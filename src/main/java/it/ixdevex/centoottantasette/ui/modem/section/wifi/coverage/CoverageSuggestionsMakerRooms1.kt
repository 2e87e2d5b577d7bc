/*
 * A property reference to CoverageMeasure.room: get casts its receiver to CoverageMeasure and
 * returns the room, throwing ClassCastException for any other type.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage

import it.ixdevex.centoottantasette.model.modem.CoverageMeasure
import kotlin.jvm.internal.PropertyReference1Impl

internal object CoverageSuggestionsMakerRooms1 : PropertyReference1Impl(
    CoverageMeasure::class.java,
    "room",
    "getRoom()Ljava/lang/String;",
    0,
) {
    override operator fun get(_this: Any?): Any {
        return (_this as CoverageMeasure).room
    }
}
