/*
 * Constraint lambda that needs an imageModem reference: e and g link to constrainAs.c as in
 * AntennaFwaContainerConstraints1, while d goes to imageModem.b and f to constrainAs.c.d, both
 * through d_2.b.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import anchors.AnchorLinks

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.d_2

internal class AntennaFwaContainerConstraints2(private val imageModem: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        val parent = constrainAs.c
        AnchorLinks.linkVertical(constrainAs.e, parent.c)
        AnchorLinks.linkVertical(constrainAs.g, parent.e)
        d_2.b(constrainAs.d, imageModem.b)
        d_2.b(constrainAs.f, parent.d)
    }
}
