package it.ixdevex.centoottantasette.ui.more.video.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.f_2
import androidx.constraintlayout.compose.q_2
import parser.NumberElement

class VideoItemLinkedConstraints(
    val firstRef: f_2,
    val secondRef: f_2
) : (e_2) -> Unit {
    override fun invoke(scope: e_2) {
        // One side is tied to firstRef and the opposite vertical side to the parent. Horizontally
        // the element spans from the parent to secondRef.
        scope.top.linkTo(this.firstRef.bottom)
        val parent = scope.c
        scope.bottom.linkTo(parent.bottom)
        scope.start.linkTo(parent.start)
        scope.end.linkTo(this.secondRef.start)
        // The NaN check always passes for 0.0f, so vBias is always stored as 0.0.
        if (!java.lang.Float.isNaN(0.0f)) {
            scope.b.put("vBias", NumberElement(0.0f))
        }
        scope.g(q_2("spread"))
    }
}
