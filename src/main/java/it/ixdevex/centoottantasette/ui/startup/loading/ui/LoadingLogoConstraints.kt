package it.ixdevex.centoottantasette.ui.startup.loading.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.s_2

/**
 * Constraint block for the loading logo, tied to the reference it was created with.
 */
class LoadingLogoConstraints(val references: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(e: ConstrainScope) {
        ConstrainScope.a(e, e.parent)
        s_2.a(e.g, references.e, 0.0f, 6)
    }
}
