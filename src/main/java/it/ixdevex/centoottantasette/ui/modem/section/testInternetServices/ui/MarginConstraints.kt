/*
 * Links the scope's e member to the anchor's end, then makes one call with the anchor's d and f
 * members and the stored margin.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.f_2

class MarginConstraints(
    private val anchor: f_2,
    private val margin: Float
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        val constrainedRef = scope.e
        constrainedRef.linkTo(anchor.end)
        ConstrainScope.d(scope, anchor.d, anchor.f, margin, 60)
    }
}
