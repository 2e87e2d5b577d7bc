/*
 * Adapts the agreement pager to navigation: invoke builds two remembered actions, one from the
 * activity for back and one from the view model for completion, and hands them to AgreementPager
 * as its onBack and onNext callbacks.
 */
package it.ixdevex.centoottantasette.ui.startup

import android.app.Activity
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import it.ixdevex.centoottantasette.ui.startup.agreement.AgreementPager

/**
 * Agreement route content: back finishes the activity; accepting goes on to the loading screen.
 */
internal class AgreementRouteContent(
    val activity: Activity,
    val modifier: Modifier,
    val viewModel: StartupActivityViewModel,
) {
    @Composable
    operator fun invoke() {
        // Keyed on its owner, so each action survives recompositions and is rebuilt only when that
        // owner changes.
        val onBack = remember(activity) { FinishActivityAction(activity, 0) }
        val onFinished = remember(viewModel) { androidx.compose.foundation.text.contextmenu.internal.StartupAndTicketActions(viewModel, 9) }
        AgreementPager(modifier = modifier, onBack = { onBack.invoke() }, onNext = { onFinished.invoke() })
    }
}
