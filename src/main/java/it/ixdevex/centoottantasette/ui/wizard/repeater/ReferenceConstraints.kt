package it.ixdevex.centoottantasette.ui.wizard.repeater

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.a0_2
import androidx.constraintlayout.compose.s_2

class ReferenceConstraints(val references: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {

        s_2.a(constrainAs.e,
            references.e, 0.0f, 6)

        // d links to references.f, not references.d, while e and g link to their same-named
        // anchors. All margins are zero.
        a0_2.a(constrainAs.d,
            references.f, 0.0f, 6)

        s_2.a(constrainAs.g,
            references.g, 0.0f, 6)
    }
}
