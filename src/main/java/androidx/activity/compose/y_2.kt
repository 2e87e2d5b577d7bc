@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.activity.compose

import androidx.compose.runtime.r0_2
import backdispatch.BackDispatcherBridge

class y_2(
	@JvmField val a: BackDispatcherBridge,
	@JvmField val b: ComposePredictiveBackHandler
) : r0_2 {
	/**
	 * Undoes the addHandler from HomeNetworkUpdateCall case 0, so the handler does not stay registered after
	 * disposal.
	 */
	override fun dispose() {
		a.removeHandler(b)
	}
}
