package di

import app.di.AppComponentDelegate
import app.di.AppComponentImpl
import it.ixdevex.centoottantasette.StartClient187
import it.ixdevex.centoottantasette.ui.modem.section.OduModemFragment

/** Fills the screens that the application's component has no inject method for. */
object AppInjector {
    /** The ODU screen takes the modem repository from the application's component. */
    fun inject(target: OduModemFragment) {
        val component = AppComponentDelegate.instance.delegate as AppComponentImpl
        target.modemRepository = component.modemRepositoryProvider.get()
    }

    /** The older start screen takes the preferences from the application's component. */
    fun inject(target: StartClient187) {
        val component = AppComponentDelegate.instance.delegate as AppComponentImpl
        target.appSettings = component.preferencesProvider.get()
        target.trackingManager = app.util.ComponentFactory
    }
}
