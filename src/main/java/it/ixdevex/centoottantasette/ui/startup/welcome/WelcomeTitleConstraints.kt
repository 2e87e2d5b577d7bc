package it.ixdevex.centoottantasette.ui.startup.welcome

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.s_2

/**
 * Stateless; it constrains the title against its parent, so one instance serves every composition.
 */
object WelcomeTitleConstraints: (ConstrainScope) -> Unit {
    override fun invoke(e: ConstrainScope) {
        val references = e.parent
        ConstrainScope.a(e, references)
        s_2.a(e.e, references.e, 0.0f, 6)
    }
}
