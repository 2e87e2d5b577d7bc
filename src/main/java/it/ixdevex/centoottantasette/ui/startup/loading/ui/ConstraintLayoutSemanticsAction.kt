package it.ixdevex.centoottantasette.ui.startup.loading.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as b0_2
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.Measurer as w_2
import androidx.constraintlayout.compose.z_2

/**
 * Wraps the measurer so it can be captured for the semantics block.
 */
class ConstraintLayoutSemanticsAction(private val measurer: w_2) : (b0_2) -> Unit {
    override fun invoke(semanticsReceiver: b0_2) {
        z_2.a(semanticsReceiver, measurer)
    }
}
