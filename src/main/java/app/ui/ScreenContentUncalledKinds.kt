@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.ui

import androidx.compose.foundation.text.selection.c0_2
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.rememberLambda
import app.state.ScreenState
import app.theme.ThemeProvider
import app.theme.fontSizes
import app.theme.spacingTokens
import it.ixdevex.centoottantasette.compose.ui.FloorPlanPrompt
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.login.LoginActivity
import it.ixdevex.centoottantasette.ui.login.ui.Login
import it.ixdevex.centoottantasette.ui.startup.StartupActivity

/** Kinds 0, 1 and 2 of ScreenContent that nothing in the tree constructs (only kind 3, the login screen, is built), moved out of the class unchanged. */
object ScreenContentUncalledKinds {
    fun invokeKinds(kind: Int, captured: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val response = captured as AGSaveResponse
                val composer = composerArg as Composer
                SaveResponseContent(response, composer, updateChangedFlags(1))
                return Unit
            }
            1 -> {
                val modifier = captured as Modifier
                val composer = composerArg as Composer
                FloorPlanPrompt(modifier, composer, updateChangedFlags(1))
                return Unit
            }
            2 -> {
                val activity = captured as StartupActivity
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // Only bits 0 and 1 of changed are used. For example, changed = 2 makes the second
                // argument false, while 0, 1 or 3 make it true.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    ThemeProvider(
                        spacingTokens(composer), fontSizes(composer), null, null, null,
                        rememberLambda(453268593, c0_2(activity, 7), composer),
                        composer, 196608, 28
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
        return null
    }
}

/**
 * ScreenContent's constructor with the ScreenState as the captured value (same as the
 * three-argument form), moved here with the kinds it served: nothing constructs it.
 */
fun ScreenContent(state: ScreenState, kind: Int) = ScreenContent(state, 0, kind)
