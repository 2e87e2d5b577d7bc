package it.ixdevex.centoottantasette.compose.ui

class ConstrainTopBottomBlock(
    private val layoutRefs: androidx.constraintlayout.compose.f_2
) : Function1<androidx.constraintlayout.compose.ConstrainScope, Unit> {
    override fun invoke(constrain_: androidx.constraintlayout.compose.ConstrainScope) {
        // The first pairing uses layoutRefs; the other three use anchors of constrain_.c, all with
        // 0f.
        androidx.constraintlayout.compose.s_2.a(constrain_.e, layoutRefs.g, 0f, 6)
        val parent = constrain_.c
        androidx.constraintlayout.compose.s_2.a(constrain_.g, parent.g, 0f, 6)
        androidx.constraintlayout.compose.a0_2.a(constrain_.d, parent.d, 0f, 6)
        androidx.constraintlayout.compose.a0_2.a(constrain_.f, parent.f, 0f, 6)
    }
}
