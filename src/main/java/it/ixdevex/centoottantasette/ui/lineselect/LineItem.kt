/*
 * Holds one row of the line list: the line, its drawable, access type, and its selection, favorite
 * and delete-check flags.
 */
package it.ixdevex.centoottantasette.ui.lineselect

import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.modem.AccessType

data class LineItem(
    val line: ModemLine,
    val modemImage: Int,
    val accessType: AccessType?,
    val isSelected: Boolean,
    val isFavorite: Boolean,
    val checkedForDeletion: Boolean
) {
    companion object {
        /**
         * EMPTY pairs ModemLine.EMPTY with image 0, no access type and every flag false.
         */
        val EMPTY = LineItem(ModemLine.EMPTY, 0, null, false, false, false)
    }
}
