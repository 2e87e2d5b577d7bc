/*
 * Constraint lambda: ties constrainAs.e and constrainAs.g to anchors of constrainAs.c via
 * AnchorLinks.linkVertical, and passes constrainAs.d with that value's b to d_2.b.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import anchors.AnchorLinks

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.d_2

internal object AntennaFwaContainerConstraints1 : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        val parent = constrainAs.c
        AnchorLinks.linkVertical(constrainAs.e, parent.c)
        AnchorLinks.linkVertical(constrainAs.g, parent.e)
        d_2.b(constrainAs.d, parent.b)
    }
}
