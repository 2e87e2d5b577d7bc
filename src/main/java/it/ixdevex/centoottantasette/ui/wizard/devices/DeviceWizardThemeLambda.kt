/*
 * Wraps the device wizard in TimModemTheme with status and navigation bars not transparent. When
 * not skipped, invoke builds a DeviceWizardContentLambda for the same fragment, passes it through
 * a_2.b with a fixed key, and gives the result to the theme as content.
 */
package it.ixdevex.centoottantasette.ui.wizard.devices

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.a_2
import it.ixdevex.centoottantasette.compose.TimModemTheme
import kotlin.jvm.internal.Lambda

/**
 * Keeps only the fragment; each call that is not skipped builds a new content lambda from it.
 */
internal class DeviceWizardThemeLambda(
    private val fragment: DeviceWizardFragment,
) : Lambda<Unit>(
    2,
),
    Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TimModemTheme(
                0,
                statusAndNavBarsTransparent = false,
                content = a_2.b(composer, 1398545579,
                    DeviceWizardContentLambda(fragment,),
                ),
                composer = composer,
                changed = 384,
                changedDefault = 3,
            )
        }
    }
}
