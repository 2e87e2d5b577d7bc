/*
 * Semantics block for the header layout that sets designInfoProvider to its Measurer whenever
 * semantics are built for that node.
 */
package it.ixdevex.centoottantasette.ui.login.business

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class LoginBusinessUiAltSemantics(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
