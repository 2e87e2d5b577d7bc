package it.ixdevex.centoottantasette.compose.ui

import kotlin.jvm.internal.Lambda

class InfoCardConstraintLayout9(
    private val measurer: androidx.constraintlayout.compose.w_2
) : Lambda<Unit>(1), (androidx.compose.ui.semantics.b0_2) -> Unit {

    /**
     * Forwards the semantics receiver and the measurer to z_2.a; nothing else is set.
     */
    override fun invoke(semantics: androidx.compose.ui.semantics.b0_2) {
        androidx.constraintlayout.compose.z_2.a(semantics, measurer)
    }
}
