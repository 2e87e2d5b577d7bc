/*
 * Draws the Login screen as a function object that takes a Composer and an integer of change
 * flags. It passes the captured LoginActivity's repository and data to Login, or skips the group.
 * Every kind value takes the same branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.ixdevex.centoottantasette.ui.login.LoginActivity
import it.ixdevex.centoottantasette.ui.login.ui.Login

// Composable content callback; kind selects which screen the captured value renders.
class ScreenContent : (Any?, Any?) -> Any? {

    @JvmField
    val kind: Int

    @JvmField
    val captured: Any?

    constructor(captured: Any?, ignored: Int, kind: Int) {
        this.kind = kind
        this.captured = captured
    }

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            else -> {
                // These casts throw ClassCastException if captured is not a LoginActivity or the
                // arguments are not a Composer and an Int.
                val activity = captured as LoginActivity
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // Low bits equal to 2 mean nothing changed, for example changed 2 gives false, so
                // the composer may skip.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    (@Composable { Login(Modifier, activity.loginRepository, activity.loginData) } as Function2<Composer, Int, Any?>).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
