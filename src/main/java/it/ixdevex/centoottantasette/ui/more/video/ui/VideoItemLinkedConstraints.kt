/*
 * Places an element below firstRef and above the parent's bottom, with vertical bias 0 so it sits
 * at the top of that span. Horizontally it runs from the parent's start to secondRef's start, and
 * its width spreads to fill that gap.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package it.ixdevex.centoottantasette.ui.more.video.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.DimensionDescription
import androidx.constraintlayout.core.parser.CLNumber

class VideoItemLinkedConstraints(
    val firstRef: ConstrainedLayoutReference,
    val secondRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(this.firstRef.bottom)
        val parent = scope.parent
        scope.bottom.linkTo(parent.bottom)
        scope.start.linkTo(parent.start)
        scope.end.linkTo(this.secondRef.start)
        // 0.0f is never NaN, so the bias is always written.
        if (!java.lang.Float.isNaN(0.0f)) {
            scope.containerObject.put("vBias", CLNumber(0.0f))
        }
        scope.width = DimensionDescription("spread")
    }
}
