/*
 * A four-argument function whose body is chosen by kind. Kind 0 reads its arguments as animation
 * scope, back stack entry, composer and int, and composes ProfileScreenNoSnackbar with SizeKt.c
 * and that composer. SettingsLambdas builds it with kind 0 for profileScreen.
 */
package app.settings.nav

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import it.ixdevex.centoottantasette.ui.settings.profile.ui.ProfileScreenNoSnackbar

class ProfileScreenLambda(val kind: Int) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (kind) {
            0 -> {
                // Each cast throws ClassCastException if its argument has another type, so callers
                // must pass values in this order.
                p1 as AnimatedContentScope
                p2 as NavBackStackEntry
                val composer = p3 as Composer
                p4 as Int

                ProfileScreenNoSnackbar(
                    SizeKt.c,
                    composer,
                    6
                )
            }
            else -> {
                // Accepts its arguments and does nothing with them
                p1 as Context
                // In this kind the casts still fail when any of the last three arguments is not a
                // String.
                p2 as String
                p3 as String
                p4 as String
            }
        }
    }
}
