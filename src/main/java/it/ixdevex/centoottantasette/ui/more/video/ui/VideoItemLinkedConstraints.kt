@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package it.ixdevex.centoottantasette.ui.more.video.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainScope as e_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference as f_2
import androidx.constraintlayout.compose.DimensionDescription as q_2
import androidx.constraintlayout.core.parser.CLNumber as NumberElement

class VideoItemLinkedConstraints(
    val firstRef: f_2,
    val secondRef: f_2
) : (e_2) -> Unit {
    override fun invoke(scope: e_2) {
        // One side is tied to firstRef and the opposite vertical side to the parent. Horizontally
        // the element spans from the parent to secondRef.
        scope.top.linkTo(this.firstRef.bottom)
        val parent = scope.parent
        scope.bottom.linkTo(parent.bottom)
        scope.start.linkTo(parent.start)
        scope.end.linkTo(this.secondRef.start)
        // The NaN check always passes for 0.0f, so vBias is always stored as 0.0.
        if (!java.lang.Float.isNaN(0.0f)) {
            scope.containerObject.put("vBias", NumberElement(0.0f))
        }
        scope.width = q_2("spread")
    }
}
