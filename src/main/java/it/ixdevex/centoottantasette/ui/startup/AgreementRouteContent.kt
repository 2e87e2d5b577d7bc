package it.ixdevex.centoottantasette.ui.startup

import android.app.Activity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import it.ixdevex.centoottantasette.ui.startup.agreement.AgreementPager
import kotlin.Function4

/**
 * Agreement route content. The scope, entry, composer and flags arguments match the Function4
 * shape, but the body does not read them.
 */
class AgreementRouteContent(
    val modifier: Modifier,
    val activity: Activity,
    val viewModel: StartupActivityViewModel,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, flags: Int) {
        // Keyed on the activity, so a new action is created only when the activity instance
        // changes.
        val onBack = remember(activity) { FinishActivityAction(activity, 0) }
        val onFinished = remember(viewModel) { androidx.compose.foundation.text.contextmenu.internal.d_2(viewModel, 9) }
        AgreementPager(modifier = modifier, onBack = onBack, onFinished = onFinished)
    }
}
