/*
 * Semantics block that publishes its Measurer as the node's designInfoProvider, setting the same
 * value on every semantics pass.
 */
package it.ixdevex.centoottantasette.ui.login.business

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class LoginBusinessUiSemantics(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
