/*
 * Acts as a one-argument function whose behavior depends on kind: kinds 0 and 1 index a list
 * target, and any other kind maps a Matrix through LayoutCoordinates.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates

class SignalLambda(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p: Any?): Any? {
        // Kinds 0 and 1 compute the element but do not return it, so they return null; the lookup
        // still throws for an index out of range.
        when (this.kind) {
            0 -> {
                val index = (p as Number).toInt()
                (this.target as List<*>)[index]
            }
            1 -> {
                val index = (p as Number).toInt()
                (this.target as List<*>)[index]
            }
            else -> {
                // The casts throw if the argument is not a Matrix or the target is not
                // LayoutCoordinates; a detached target leaves the matrix untouched and still
                // returns Unit.
                val matrix = p as Matrix
                val coordinates = this.target as LayoutCoordinates
                // Maps the matrix from these coordinates into the root's space.
                if (coordinates.isAttached) {
                    coordinates.findRootCoordinates().transformFrom(coordinates, matrix)
                }
                return Unit
            }
        }
        return null
    }
}
