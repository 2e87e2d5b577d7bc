/*
 * Extends the core State with a density k and a constraints value l, and installs a forwarding
 * callback on itself when built.
 */
package androidx.constraintlayout.compose

import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.core.state.State
import unit.ConstraintsFactory
import unit.ScreenDensity

class y_2(@JvmField val k: ScreenDensity) : State() {
    @JvmField
    var l: Long = ConstraintsFactory.constraints(0, 0, 15)

    init {
        val layoutDirection = LayoutDirection.Ltr

        // Kind 0 is not a listed case, so both forwarding methods take their else branches.
        a = RxForwardingCallbacks(this, 0)
    }

    override fun c(f: Float?): Int {
        return super.c(f)
    }
}
