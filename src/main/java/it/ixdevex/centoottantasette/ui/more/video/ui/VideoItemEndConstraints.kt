package it.ixdevex.centoottantasette.ui.more.video.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.HorizontalAnchorable as n_2

object VideoItemEndConstraints : (e_2) -> Unit {
    override fun invoke(scope: e_2) {
        val bottom: n_2 = scope.bottom
        val parent = scope.parent
        
        // Only scope.f (held as bottom) and scope.g are linked, both to the parent, with no
        // margin.
        bottom.linkTo(parent.bottom)
        scope.end.linkTo(parent.end)
    }
}
