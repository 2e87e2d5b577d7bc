package androidx.compose.foundation.text

import app.ui.compose.AccessibilityStateListener
import android.os.Build
import android.view.accessibility.AccessibilityManager
import androidx.lifecycle.Lifecycle
import app.data.sqlite.WrappedCallback
import discovery.ModemInfoSource
import app.dispatch2.CallbackDispatcher
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawOutline
import fallbacks.ModemFallback
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleTimeout
import it.ixdevex.centoottantasette.data.modem.ModemDiscovery
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.extensions.DeviceIdNotAvailableException
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import java.util.concurrent.TimeUnit
import mapping.ModemFunction
import androidx.compose.ui.unit.IntOffset

/**
 * Kinds of DeviceStatusRequest that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object DeviceStatusRequestUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            0 -> {
                val items = this.e as List<*>
                val state = this.k as e1_2
                val placementScope = argument as androidx.compose.ui.layout.Placeable.PlacementScope
                // A null result places nothing; otherwise each pair is placed in list order.
                val placements = q_2.d(items, state.a)
                if (placements != null) {
                    val size = placements.size
                    for (index in 0 until size) {
                        val pair = placements[index] as Pair<*, *>
                        val placeable = pair.component1() as androidx.compose.ui.layout.Placeable
                        // A missing offset provider places the item at packed offset 0L.
                        val offsetProvider = pair.component2() as (() -> Any?)?
                        placementScope.run { placeable.placeRelative(
                            if (offsetProvider != null) (offsetProvider.invoke() as IntOffset) else IntOffset.Zero
                        ) }
                    }
                }
                Unit
            }
            1 -> {
                val listener = this.e as AccessibilityStateListener
                val manager = this.k as AccessibilityManager
                // Only ON_RESUME registers listeners; every other lifecycle event returns Unit
                // without touching the manager.
                if (argument as Lifecycle.Event == Lifecycle.Event.ON_RESUME) {
                    // The current state is stored before the listener is added, so the value is
                    // set even if no change is reported later.
                    val enabled = manager.isEnabled
                    listener.enabledState.value = enabled
                    manager.addAccessibilityStateChangeListener(listener)
                    val touchListener = listener.touchExplorationListener
                    // The touch-exploration listener is optional; when it is null, only the
                    // enabled-state listener is registered.
                    if (touchListener != null) {
                        val touchExplorationEnabled = manager.isTouchExplorationEnabled
                        touchListener.enabledState.value = touchExplorationEnabled
                        manager.addTouchExplorationStateChangeListener(touchListener)
                    }
                    // Service-state listening uses an API 33 call, so older platforms skip it
                    // entirely.
                    if (Build.VERSION.SDK_INT >= 33) {
                        val servicesListener = listener.servicesListener
                        if (servicesListener != null) {
                            val primaryEnabled = AccessibilityStateListener.isPrimaryServiceEnabled(manager)
                            servicesListener.primaryServiceEnabled.value = primaryEnabled
                            val secondaryEnabled = AccessibilityStateListener.isSecondaryServiceEnabled(manager)
                            servicesListener.secondaryServiceEnabled.value = secondaryEnabled
                            AccessibilityStateListener.Api33Impl.addServicesStateListener(
                                manager,
                                androidx.compose.foundation.text.input.internal.h_2.c(servicesListener)
                            )
                        }
                    }
                }
                Unit
            }
            3 -> {
                // This branch ignores [e]; only the address in [k] is read.
                val address = this.k as String
                val modem = argument as ModemDiscovery.DiscoveredModem
                // Only modems of type None go through the timed info lookup; any other type is
                // returned as it already is.
                when (modem.type) {
                    Modem.Type.None -> {
                        val create = SingleCreate(ModemInfoSource(address, modem))
                        val mapped = io.reactivex.internal.operators.single.j_2(create, ModemFunction(modem, 8))
                        val timeUnit = TimeUnit.MILLISECONDS
                        val scheduler = io.reactivex.schedulers.Schedulers.computation()
                        io.reactivex.internal.functions.ObjectHelper.requireNonNull(timeUnit, "unit is null")
                        io.reactivex.internal.functions.ObjectHelper.requireNonNull(scheduler, "scheduler is null")
                        val timeout = SingleTimeout(mapped, scheduler)
                        // The timed single is wrapped once more with ModemFallback for the same
                        // modem, and that is the branch's result.
                        io.reactivex.internal.operators.single.j_2(timeout, ModemFallback(modem, 6))
                    }
                    else -> ModemDiscovery.SingleResult.just(modem)
                }
            }
        // From DeviceStatusRequest, moved here later (unchanged): 2.
            2 -> {
                val shape = this.e as androidx.compose.ui.graphics.Outline
                val colors = this.k as androidx.compose.material3.`k6$a`
                (argument as DrawScope).drawOutline(shape, colors.a())
                Unit
            }
        else -> null
    }
}
