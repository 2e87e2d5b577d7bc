package it.ixdevex.centoottantasette.compose.ui

class ConstrainTopBottomBlock(
    private val layoutRefs: androidx.constraintlayout.compose.ConstrainedLayoutReference
) : Function1<androidx.constraintlayout.compose.ConstrainScope, Unit> {
    override fun invoke(constrain_: androidx.constraintlayout.compose.ConstrainScope) {
        // The first pairing uses layoutRefs; the other three use anchors of constrain_.parent, all with
        // 0f.
        constrain_.start.linkTo(layoutRefs.end)
        val parent = constrain_.parent
        constrain_.end.linkTo(parent.end)
        constrain_.top.linkTo(parent.top)
        constrain_.bottom.linkTo(parent.bottom)
    }
}
