@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package it.ixdevex.centoottantasette.compose.ui

import kotlin.jvm.internal.Lambda

class InfoCardForBusinessConstraintLayout9(
    private val measurer: androidx.constraintlayout.compose.Measurer
) : Lambda<Unit>(1), (androidx.compose.ui.semantics.SemanticsPropertyReceiver) -> Unit {

    /**
     * Forwards the semantics receiver and the measurer to z_2.a; nothing else is set.
     */
    override fun invoke(semantics: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
        androidx.constraintlayout.compose.z_2.a(semantics, measurer)
    }
}
