/*
 * Returned from a DisposableEffect so that leaving composition turns off keepScreenOn on the given
 * view.
 */
package it.ixdevex.centoottantasette.compose.ui

import android.view.View
import androidx.compose.runtime.DisposableEffectResult

class KeepScreenOnHandle(
    private val view: View
) : DisposableEffectResult {
    override fun dispose() {
        view.keepScreenOn = false
    }
}
