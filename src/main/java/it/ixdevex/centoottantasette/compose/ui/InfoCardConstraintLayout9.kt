/*
 * Semantics block holding one Measurer; each time it runs on a SemanticsPropertyReceiver it
 * publishes that same instance, so readers of the node's semantics get this measurer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package it.ixdevex.centoottantasette.compose.ui

import androidx.constraintlayout.compose.designInfoProvider
import kotlin.jvm.internal.Lambda

class InfoCardConstraintLayout9(
    private val measurer: androidx.constraintlayout.compose.Measurer
) : Lambda<Unit>(1), (androidx.compose.ui.semantics.SemanticsPropertyReceiver) -> Unit {

    /**
     * Sets the measurer as the semantics receiver's designInfoProvider; nothing else is set.
     */
    override fun invoke(semantics: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
