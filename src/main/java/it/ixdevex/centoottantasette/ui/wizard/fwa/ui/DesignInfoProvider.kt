/*
 * Semantics block that stores the given Measurer as the node's designInfoProvider, exposing its
 * layout design information through semantics.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoProvider(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
