/*
 * Picks a body by kind: 16 tracks an event and opens another app by package name from the given
 * Context, while every other kind just casts its argument to ModemState and returns it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.animation.core


import android.content.Context


import app.tracking.OtherMyTimTrack
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import app.util.ComponentFactory as Tracker
import app.helpers.AppLauncher
import app.helpers.AppLauncher as IntentUtils

/**
 * Chooses one lambda body by kind. Any kind above 18 falls through to the ModemState cast.
 */
public class MyTimAppLambdas(@JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * The model is unused, and kind 12 lands in the ModemState branch.
     */
    public constructor(model: WizardFwaViewModel) : this(12)

    override fun invoke(context: Any?): Any? {
        return when (kind) {
            16 -> {
                context as Context
                Tracker.track(OtherMyTimTrack.myTimApp)
                IntentUtils.openApp(context, "it.ixdevex.centodiciannove")
                Unit
            }
            else -> {
                context as ModemState
            }
        }
    }
}
