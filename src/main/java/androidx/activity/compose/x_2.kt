/*
 * Implements j_2 so that a() calls f(false) on the held ComposePredictiveBackHandler.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.activity.compose

import androidx.lifecycle.compose.i
import androidx.lifecycle.compose.j_2

class x_2(scope: i, @JvmField val a: ComposePredictiveBackHandler) : j_2 {
	override fun a() {
		a.f(false)
	}
}
