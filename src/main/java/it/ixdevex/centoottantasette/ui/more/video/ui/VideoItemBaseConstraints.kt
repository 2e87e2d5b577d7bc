package it.ixdevex.centoottantasette.ui.more.video.ui

import androidx.constraintlayout.compose.a0_2
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.s_2

object VideoItemBaseConstraints : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        // Every link here uses a 0.0f margin and 6 as the last argument.
        a0_2.a(scope.d, scope.c.d, 0.0f, 6)
        s_2.a(scope.e, scope.c.e, 0.0f, 6)
        // Only these three references are linked, all to the parent.
        s_2.a(scope.g, scope.c.g, 0.0f, 6)
    }
}
