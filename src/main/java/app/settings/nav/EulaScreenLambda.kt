/*
 * Composes AgreementScreen for the EULA agreement type with SizeKt.c and the given composer.
 * SettingsLambdas wraps a single instance as eulaScreen, which SettingsNavGraph registers for the
 * terms and conditions route.
 */
package app.settings.nav

import agreement.AgreementScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import it.ixdevex.centoottantasette.utils.Utils

class EulaScreenLambda : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry, p3: Composer, p4: Int) {
        AgreementScreen(
            SizeKt.c,
            Utils.TypeOfAgreement.EULA,
            p3,
            54
        )
    }
}
