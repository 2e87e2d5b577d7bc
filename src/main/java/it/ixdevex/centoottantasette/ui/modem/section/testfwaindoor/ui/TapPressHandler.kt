/*
 * Pointer input handler that passes its scope, onTap wrapped in w3_2, and a press callback to
 * TapGestureDetectorKt.f. The press callback calls tapPressSuspend, which sets isPressed to true
 * and back to false once tryAwaitRelease returns, so isPressed stays true for the length of a
 * press.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.TapGestureDetectorKt
import androidx.compose.material3.w3_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class TapPressHandler(
    private val onTap: () -> Unit,
    private val isPressed: MutableState<Boolean>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val onPress: suspend PressGestureScope.(Offset) -> Unit = { tapPressSuspend(isPressed, this) }
        TapGestureDetectorKt.f(
            this,
            w3_2(1, onTap),
            onPress,
            null
        )
    }
}
