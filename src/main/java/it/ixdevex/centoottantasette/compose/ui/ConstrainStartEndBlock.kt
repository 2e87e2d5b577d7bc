package it.ixdevex.centoottantasette.compose.ui

class ConstrainStartEndBlock(
    private val layoutRefs: androidx.constraintlayout.compose.ConstrainedLayoutReference
) : Function1<androidx.constraintlayout.compose.ConstrainScope, Unit> {
    override fun invoke(constrain_: androidx.constraintlayout.compose.ConstrainScope) {
        // Three anchors are paired with anchors of constrain_.parent, and only the last one with
        // layoutRefs. Every call passes 0f.
        val parent = constrain_.parent
        constrain_.start.linkTo(parent.start)
        constrain_.top.linkTo(parent.top)
        constrain_.bottom.linkTo(parent.bottom)
        constrain_.end.linkTo(layoutRefs.start)
    }
}
