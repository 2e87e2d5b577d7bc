/*
 * Wraps the FWA wizard in TimModemTheme with status and navigation bars not transparent. When the
 * group is not skipped, invoke builds a WizardFwaContentLambda for this fragment, passes it
 * through a_2.b under its own fixed key, and gives the result to the theme as content.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.a_2
import it.ixdevex.centoottantasette.compose.TimModemTheme
import kotlin.jvm.internal.Lambda

/**
 * Holds only the fragment, which the content lambda reads for its repositories and device store.
 */
internal class WizardFwaThemeLambda(
    private val fragment: WizardFwaFragment,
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
                content = a_2.b(composer, 2140843278,
                    WizardFwaContentLambda(fragment,),
                ),
                composer = composer,
                changed = 384,
                changedDefault = 3,
            )
        }
    }
}
