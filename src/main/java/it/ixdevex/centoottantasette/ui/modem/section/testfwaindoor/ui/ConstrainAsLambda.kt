/*
 * Supplies a constraint block as a function object that links a composable's top edge to the
 * bottom of the given layout reference.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainAsLambda(val constraints: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {

    override fun invoke(p: ConstrainScope) {
        p.top.linkTo(this.constraints.bottom)
    }
}
