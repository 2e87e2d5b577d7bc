/*
 * Provides Compose content bodies as one two-argument function: invoke takes a Composer and an Int
 * of changed flags, and kind picks one of six bodies for the screen or model held in target. Kinds
 * 0, 1, 4 and the fallback ask the composer whether to run, using the low two bits and bit 0 of
 * the flags, and call skipToGroupEnd when it declines. Kinds 2 and 3 always call their section. A
 * p0 that is not a Composer, or a p1 that is not an Int, fails its cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.adapters

import android.content.Context
import androidx.compose.foundation.text.contextmenu.internal.ActivityScreenContents
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import adapters2.ModeRoomComparator
import app.modem.ModemContent
import app.modem.ModemHost
import app.theme.ThemeProvider
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui.ListOfRooms
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxActivity
import it.ixdevex.centoottantasette.ui.settings.GuideActivity
import it.ixdevex.centoottantasette.ui.wizard.devices.SupportSection
import it.ixdevex.centoottantasette.ui.wizard.fwa.ui.FwaWizardCards

// Composable content lambdas, selected by kind and invoked with (composer, changed flags)
class ComposeContentAdapter(
    val target: Any,
    val kind: Int
) : (Any?, Any?) -> Any? {

    /**
     * The middle argument is dropped; only target and kind are kept.
     */
    constructor(target: Any, ignored: Int, kind: Int) : this(target, kind)

    /**
     * Every kind returns Unit, so callers get nothing back beyond the body's effect on the
     * composer.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (kind) {
            0 -> {
                val testVeloxActivity = target as TestVeloxActivity
                val composer = p0 as Composer
                val changed = p1 as Int
                // Example: changed = 2 gives (2 and 3) == 2, so parametersChanged is false and bit
                // 0 is 0, which lets the composer skip; changed = 0 or 1 passes true, so the
                // themed screen is composed.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    ThemeProvider.provideTheme(
                        null,
                        null,
                        null,
                        null,
                        null,
                        a2.h_2.b(-1775468933, ActivityScreenContents(testVeloxActivity, 1), composer),
                        composer,
                        196608,
                        31
                    )
                } else {
                    // Reached when the composer declines to run the body; skipping to the group
                    // end keeps this group's earlier output in place.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val screenState = target as TestFwaIndoorViewModel.ScreenState
                val composer = p0 as Composer
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val measures: List<CoverageFwaMeasure> = screenState.coverage.measures
                    // The measures go through ak.u_2.H0 together with a ModeRoomComparator before
                    // reaching ListOfRooms, alongside the rooms and selected room from the same
                    // ScreenState.
                    ListOfRooms(
                        ak.u_2.H0(ModeRoomComparator(1), measures),
                        screenState.coverage.rooms,
                        screenState.selectedRoom,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val context = target as Context
                val composer = p0 as Composer
                p1 as Int
                // Kinds 2 and 3 check only that p1 is an Int. They pass updateChangedFlags(1) instead of the
                // caller's flags and never call C or v().
                SupportSection(context, composer, updateChangedFlags(1))
            }
            3 -> {
                val modifier = target as Modifier
                val composer = p0 as Composer
                p1 as Int
                FwaWizardCards.OutdoorVsIndoorSection(modifier, composer, updateChangedFlags(1))
            }
            4 -> {
                val host = target as ModemHost
                val composer = p0 as Composer
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The modemManager and state are both read from the same host at composition
                    // time, so they reflect the host as of this call.
                    val modemManager = host.modemManager
                    ModemContent.render(modemManager, host.state, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Any kind other than 0 to 4 lands here and casts target as GuideActivity, so a
                // different target type throws ClassCastException.
                val guideActivity = target as GuideActivity
                val composer = p0 as Composer
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    ThemeProvider.provideTheme(
                        null,
                        null,
                        null,
                        null,
                        null,
                        a2.h_2.b(-1173156629, ActivityScreenContents(guideActivity, 4), composer),
                        composer,
                        196608,
                        31
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
