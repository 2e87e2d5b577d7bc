/*
 * Supplies the device wizard body as a composer-and-flags function. It either skips the group or
 * calls DeviceWizardContent, with the fragment's isDeviceWizard as backNavigation and zero for
 * both flag arguments.
 */
package it.ixdevex.centoottantasette.ui.wizard.devices

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class DeviceWizardContentLambda(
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
            DeviceWizardContent(
                backNavigation = fragment.isDeviceWizard,
                composer = composer,
                changed = 0,
                changedDefault = 0,
            )
        }
    }
}
