@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import androidx.compose.foundation.lazy.staggeredgrid.BusinessGuideFragmentFactory
import androidx.compose.foundation.s1_2
import androidx.compose.ui.platform.AndroidComposeView
import callbacks.Action
import listeners.ValueConsumer
import state.AppState
import it.ixdevex.centoottantasette.ui.modem.ModemFragmentViewModel
import it.ixdevex.centoottantasette.ui.wizard.coverage.RepeatingCheck
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel

/**
 * Kinds 1-7 of ViewActionRunnable that no caller in the tree constructs (library code that R8 merged in), moved
 * here unchanged from ViewActionRunnable; nothing calls them. Out of the build.
 */
object ViewActionRunnableUncalledKinds {
    fun kinds(kind: Int, target: Any?): Any? = when (kind) {
			1 -> Unit
			2 -> {
				val view = target as AndroidComposeView
				view.O1 = false
				val event: MotionEvent = view.G1!!
				// G1 must be non-null and must hold a hover-exit event. Anything else throws
				// before Y is called.
				if (event.actionMasked != MotionEvent.ACTION_HOVER_EXIT) {
					throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
				}
				view.Y(event)
			}
			3 -> (target as Action).invoke()
			4 -> {
				val viewModel = target as ModemFragmentViewModel
				// The event is sent only once per process.
				if (!AppState.modemEventSent && viewModel.state.current() == ModemFragmentViewModel.ViewState.Default) {
					AppState.modemEventSent = true
					viewModel.events.onNext(ModemFragmentViewModel.Event.Open(0))
				}
			}
			5 -> {
				val viewModel = target as WizardWifiCoverageViewModel
				val check = BusinessGuideFragmentFactory(4)
				val onResult = s1_2(viewModel, 12)
				// The handler is bound to the main looper, so RepeatingCheck runs on the main
				// thread, and it is given that same handler.
				val handler = Handler(Looper.getMainLooper())
				handler.post(RepeatingCheck(check, onResult, handler))
			}
			6 -> (target as WizardFwaViewModel).refresh()
			// Delivers a g_2 built from an empty list.
			7 -> (target as ValueConsumer<androidx.window.layout.g_2>)
				.accept(androidx.window.layout.g_2(emptyList()))
        else -> null
    }
}
