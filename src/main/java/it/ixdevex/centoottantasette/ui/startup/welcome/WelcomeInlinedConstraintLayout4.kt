/*
 * Semantics block that sets the Measurer as the layout node's design info provider, so tools
 * querying that node's semantics get layout information from it.
 */
package it.ixdevex.centoottantasette.ui.startup.welcome

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class WelcomeInlinedConstraintLayout4(
    val measurer: Measurer
): ((SemanticsPropertyReceiver) -> Unit){
    override fun invoke(receiver: SemanticsPropertyReceiver){
        receiver.designInfoProvider = measurer
    }
}
