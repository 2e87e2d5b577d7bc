/*
 * Resolves a back-navigation owner, first from NavEventOwnerLocal and then from q_2.a, and fails
 * if neither supplies one. The owner's navigation-event and back-press dispatchers are wrapped in
 * a BackDispatcherBridge, and a coroutine scope is cached. Both feed a
 * ComposePredictiveBackHandler built with s_2 info. Each object is stored through E and rebuilt
 * only when its key checks report a change. Three effects then follow: one built from
 * CertificateRowClick is keyed on the handler and onBack, one passes enabled through f_2.c, and a
 * disposable one is keyed on the bridge and the handler.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("z_2")

package androidx.activity.compose

import android.annotation.SuppressLint
import androidx.compose.runtime.Composer
import androidx.compose.runtime.r0_2
import androidx.compose.runtime.s0_2
import androidx.compose.runtime.v0_2
import androidx.lifecycle.compose.i
import androidx.lifecycle.compose.j_2
import backdispatch.BackDispatcherBridge
import backpress.BackPressOwner
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import navevent.NavEventOwner
import navlocal.NavEventOwnerLocal

// Registers a predictive back handler for the current composition while [enabled] is true.
@SuppressLint("RememberReturnType")
@Suppress("UNCHECKED_CAST")
fun a(enabled: Boolean, onBack: Function2<*, *, *>, composer: Composer, changed: Int) {
	val restartComposer = composer.q(-642000585)
	// Bits 6 of changed carry the enabled state. When they are zero, d(enabled) decides: true
	// gives 4 and false gives 2. With changed = 0 and d true, dirty becomes 4.
	var dirty = if ((changed and 6) == 0) {
		(if (restartComposer.d(enabled)) 4 else 2) or changed
	} else {
		changed
	}
	// Bits 0x30 do the same for onBack. If l(onBack) is true, 32 is added, otherwise 16. For
	// example, 4 becomes 20.
	if ((changed and 0x30) == 0) {
		dirty = dirty or (if (restartComposer.l(onBack)) 32 else 16)
	}
	// dirty and 0x13 equals 18 only when both parameters got the "unchanged" bits (2 and 16) and
	// bit 1 is clear. For example, 18 gives false here, while 20 gives 16 and so true.
	if (restartComposer.C(dirty and 1, (dirty and 0x13) != 18)) {
		var owner: Any? = NavEventOwnerLocal.current(restartComposer)
		if (owner == null) {
			restartComposer.L(1512740606)
			owner = q_2.a(restartComposer)
			restartComposer.U(false)
		} else {
			restartComposer.L(1512737723)
			restartComposer.U(false)
		}
		// This is reached only when both the composition local and the q_2.a fallback returned
		// null.
		if (owner == null) {
			throw IllegalStateException("No NavigationEventDispatcherOwner was provided via LocalNavigationEventDispatcherOwner and no OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner. Please provide one of the two.")
		}
		val ownerChanged = restartComposer.K(owner)
		var rememberedBridge = restartComposer.g()
		val empty = Composer.Empty
		if (ownerChanged || rememberedBridge === empty) {
			// The safe casts let an owner implement just one interface, so either dispatcher
			// handed to the bridge may be null.
			val navigationEventDispatcher = (owner as? NavEventOwner)?.navigationEventDispatcher
			val onBackPressedDispatcher = (owner as? BackPressOwner)?.onBackPressedDispatcher
			rememberedBridge = BackDispatcherBridge(navigationEventDispatcher, onBackPressedDispatcher)
			restartComposer.E(rememberedBridge)
		}
		val currentBackDispatcher = rememberedBridge as BackDispatcherBridge
		var rememberedScope = restartComposer.g()
		if (rememberedScope === empty) {
			rememberedScope = v0_2.g(EmptyCoroutineContext, restartComposer)
			restartComposer.E(rememberedScope)
		}
		val scope = rememberedScope as CoroutineScope
		val hash = restartComposer.T
		// The hash from T is a key next to the bridge, so a new bridge or a different hash builds
		// a fresh handler with new s_2 info.
		val handlerKeysChanged = restartComposer.K(currentBackDispatcher) or restartComposer.j(hash)
		var rememberedHandler = restartComposer.g()
		if (handlerKeysChanged || rememberedHandler === empty) {
			val info = s_2(hash, owner)
			rememberedHandler = ComposePredictiveBackHandler(scope, info)
			restartComposer.E(rememberedHandler)
		}
		val backHandler = rememberedHandler as ComposePredictiveBackHandler
		restartComposer.L(-348514256)
		val onBackChanged = restartComposer.l(backHandler) or restartComposer.l(onBack)
		var rememberedSideEffect = restartComposer.g()
		if (onBackChanged || rememberedSideEffect === empty) {
			rememberedSideEffect = CertificateRowClick(0, backHandler, onBack)
			restartComposer.E(rememberedSideEffect)
		}
		val updateOnBack = rememberedSideEffect as Function0<Unit>
		val effectScope: s0_2 = v0_2.a
		restartComposer.z(updateOnBack)
		val enabledBits = dirty and 0xe
		// enabledBits equals 4 only when d(enabled) returned true above, so in that case the
		// lifecycle effect is rebuilt even if backHandler is unchanged.
		val lifecycleKeysChanged = restartComposer.l(backHandler) or (enabledBits == 4)
		var rememberedLifecycleEffect = restartComposer.g()
		if (lifecycleKeysChanged || rememberedLifecycleEffect === empty) {
			rememberedLifecycleEffect = u_2(backHandler, enabled)
			restartComposer.E(rememberedLifecycleEffect)
		}
		androidx.lifecycle.compose.f_2.c(enabled, backHandler, null,
			rememberedLifecycleEffect as Function1<i, j_2>, restartComposer, enabledBits)
		val disposeKeysChanged = restartComposer.l(currentBackDispatcher) or restartComposer.l(backHandler)
		var handlerDisposable = restartComposer.g()
		if (disposeKeysChanged || handlerDisposable === empty) {
			// A change to either key produces a new effect, so the old handler is removed and the new
			// one added.
			handlerDisposable = { _: s0_2 -> HomeNetworkUpdateCallUncalledKinds.kinds(0, currentBackDispatcher, backHandler, null) }
			restartComposer.E(handlerDisposable)
		}
		v0_2.a(currentBackDispatcher, backHandler, handlerDisposable as Function1<s0_2, r0_2>, restartComposer)
		restartComposer.U(false)
	} else {
		restartComposer.v()
	}
	val restartScope = restartComposer.W()
	if (restartScope != null) {
		// The restart lambda receives the original changed, not dirty, so the bits are recomputed
		// from scratch on the next run.
		restartScope.d = w_2(enabled, onBack, changed)
	}
}
