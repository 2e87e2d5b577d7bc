/*
 * Click action that flips a Boolean state between true and false.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.runtime.MutableState

internal class ToggleFlagAction(val `$flag`: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() {
        this.`$flag`.value = !this.`$flag`.value
    }
}
