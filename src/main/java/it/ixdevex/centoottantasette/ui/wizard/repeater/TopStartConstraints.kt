package it.ixdevex.centoottantasette.ui.wizard.repeater

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.a0_2
import androidx.constraintlayout.compose.s_2

/**
 * This holds no state, so one instance serves every caller. It links e and d to the same-named
 * anchors of constrainAs.c, with zero margin.
 */
object TopStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        s_2.a(constrainAs.e,
            constrainAs.c.e, 0.0f, 6)
        a0_2.a(constrainAs.d,
            constrainAs.c.d, 0.0f, 6)
    }
}
