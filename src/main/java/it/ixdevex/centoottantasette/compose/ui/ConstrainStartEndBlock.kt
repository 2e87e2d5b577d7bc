package it.ixdevex.centoottantasette.compose.ui

class ConstrainStartEndBlock(
    private val layoutRefs: androidx.constraintlayout.compose.f_2
) : Function1<androidx.constraintlayout.compose.ConstrainScope, Unit> {
    override fun invoke(constrain_: androidx.constraintlayout.compose.ConstrainScope) {
        // Three anchors are paired with anchors of constrain_.c, and only the last one with
        // layoutRefs. Every call passes 0f.
        val parent = constrain_.c
        androidx.constraintlayout.compose.s_2.a(constrain_.e, parent.e, 0f, 6)
        androidx.constraintlayout.compose.a0_2.a(constrain_.d, parent.d, 0f, 6)
        androidx.constraintlayout.compose.a0_2.a(constrain_.f, parent.f, 0f, 6)
        androidx.constraintlayout.compose.s_2.a(constrain_.g, layoutRefs.e, 0f, 6)
    }
}
