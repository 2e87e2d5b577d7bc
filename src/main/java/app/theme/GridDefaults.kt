/*
 * Holds a static composition local that defaults to a new Strings().
 */
package app.theme

import androidx.compose.runtime.staticCompositionLocalOf

object GridDefaults {

    val LocalGridState = staticCompositionLocalOf { Strings() }

}
