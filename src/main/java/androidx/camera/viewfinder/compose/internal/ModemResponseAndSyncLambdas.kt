package androidx.camera.viewfinder.compose.internal

import it.ixdevex.centoottantasette.model.modem.ModemState

// One-argument lambdas of the app, selected by [kind]; only the kinds that callers build are here.
class ModemResponseAndSyncLambdas(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? = when (kind) {
        // ModemRepository's last discovered modem: the response of the stored state.
        22 -> (value as ModemState.Success).response
        // The settings menu's device sync entry.
        21 -> (value as androidx.navigation.NavController).navigate(it.ixdevex.centoottantasette.ui.settings.ui.SettingsScreen.DEVICE_SYNC.route)
        else -> throw IllegalArgumentException("ModemResponseAndSyncLambdas kind $kind")
    }
}
