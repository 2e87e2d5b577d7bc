/*
 * Constraint lambda anchored mostly on imageModem: e links vertically to imageModem.e, d and f
 * pass imageModem.b and imageModem.d to d_2.b, and only g still links to constrainAs.c.e.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import anchors.AnchorLinks

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.d_2

internal class AntennaFwaContainerConstraints3(private val imageModem: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        AnchorLinks.linkVertical(constrainAs.e, imageModem.e)
        AnchorLinks.linkVertical(constrainAs.g, constrainAs.c.e)
        d_2.b(constrainAs.d, imageModem.b)
        d_2.b(constrainAs.f, imageModem.d)
    }
}
