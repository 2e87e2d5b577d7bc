package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

import androidx.compose.ui.platform.ComposeView

/**
 * The device-details screen's onLaunchApp callback built on its ComposeView: opens the launch
 * activity of the given package from the view's context, and does nothing when the package has none.
 */
class ComposeViewAction(private val view: ComposeView, private val kind: Int) : (String) -> Unit {
    override fun invoke(appPackage: String) {
        val context = view.context
        context.packageManager.getLaunchIntentForPackage(appPackage)?.let { context.startActivity(it) }
    }
}
