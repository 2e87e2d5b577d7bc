package it.ixdevex.centoottantasette.ui.wizard.repeater

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.a0_2
import androidx.constraintlayout.compose.s_2

class StartBottomConstraints(val references: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // e links to references.g, not references.e, and d follows constrainAs.c.d, both with zero
        // margin.
        s_2.a(constrainAs.e,
            references.g, 0.0f, 6)
        a0_2.a(constrainAs.d,
            constrainAs.c.d, 0.0f, 6)
    }
}
