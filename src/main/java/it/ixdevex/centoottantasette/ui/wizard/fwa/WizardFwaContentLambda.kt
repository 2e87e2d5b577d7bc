/*
 * Supplies the FWA wizard body by calling WizardFwaMain with the fragment's modem repository,
 * device store and monitoring repository. The openPath callback is read from WizardFwaFragment
 * itself, not from this instance.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class WizardFwaContentLambda(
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
            // The modifier is null, but WizardFwaMain replaces it with Modifier because bit 0 of
            // the changedDefault 1 passed here is set.
            WizardFwaMain(
                modifier = null,
                modemRepository = fragment.modemRepository,
                modemManager = fragment.modemDeviceStore,
                dimonMonitoringRepository = fragment.dimonMonitoringRepository,
                openPath = WizardFwaFragment.openPath,
                composer = composer,
                changed = 4672,
                changedDefault = 1,
            )
        }
    }
}
