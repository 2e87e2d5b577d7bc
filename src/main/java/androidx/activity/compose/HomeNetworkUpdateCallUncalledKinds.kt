@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.activity.compose

import app.tracking.TrackInfo
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.PopupButtonLambdas
import androidx.compose.animation.core.RemoveTransitionAnimationOnDispose
import androidx.compose.foundation.layout.FlowLayoutOverflowState
import androidx.compose.foundation.layout.FlowLineMeasurePolicy
import androidx.compose.material3.g2_2
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.Placeable
import app.api.GatewayApi
import app.api.GatewayService
import it.ixdevex.centoottantasette.compose.ui.AnimatedRowOfDotsState
import it.ixdevex.centoottantasette.data.modem.ModemFlow
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.apigw.request.SetConfigurationBody
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.modem.section.usb.UsbModemViewModel
import it.ixdevex.centoottantasette.utils.Result2
import it.ixdevex.centoottantasette.util.TriState
import kotlin.jvm.internal.Ref.BooleanRef
import app.modem3.ModemApiClient
import app.modem3.WifiSaveResultHandler
import app.util.ComponentFactory
import androidx.compose.material3.IndicatorLineNode
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import backdispatch.BackDispatcherBridge
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveViewItem
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiImproveViewModel
import app.ui.components.TextProvider

// Kinds of HomeNetworkUpdateCall that nothing in the tree constructs, moved here unchanged from HomeNetworkUpdateCall.kt.
object HomeNetworkUpdateCallUncalledKinds {
    fun kinds(kind: Int, e: Any?, k: Any?, p1: Any?): Any? {
        return when (kind) {
			0 -> {
				val onBackPressedDispatcher = e as BackDispatcherBridge
				val handler = k as ComposePredictiveBackHandler

				// The handler is added here, and the returned y_2 removes it again on dispose, so
				// registration lasts only as long as the effect.
				onBackPressedDispatcher.addHandler(handler)
				return y_2(onBackPressedDispatcher, handler)
			}
			5 -> {
				val improveViewModel = e as WifiImproveViewModel
				val optimizeType = k as String
				improveViewModel.resetLoading()
				val suggestionItem = ImproveViewItem.WifiPlusSuggestionItem()
				val labelItem = ImproveViewItem.TextItem(TextProvider(R.string.wifi_improve_optimize_label))
				// Only "TEST" and "FORCE" are accepted. Any other type throws after loading has
				// already been reset.
				val runningText = when (optimizeType) {
					"TEST" -> R.string.wifi_improve_optimize_test_running
					"FORCE" -> R.string.wifi_improve_optimize_force_running
					else -> throw Exception()
				}
				// The items are shown in order: the suggestion, then the label, then the polling
				// item with the running text.
				val args = listOf<ImproveViewItem>(suggestionItem, labelItem,
					ImproveViewItem.PollingItem(TextProvider(runningText)))
				improveViewModel.viewStateSubject.onNext(WifiImproveViewModel.ViewState.Show(args))
				return Unit
			}
			1 -> {
				val transition = e as Transition<*>
				val animation = k as Transition<*>.TransitionAnimationState<*, *>
				return RemoveTransitionAnimationOnDispose(transition, animation)
			}
			2 -> {
				val offsetHolder = e as FlowLayoutOverflowState
				val sizer: FlowLineMeasurePolicy = k as androidx.compose.foundation.layout.FlowMeasurePolicy
				// Null coordinates reset both size and scroll offset to 0 instead of measuring.
				val coordinates = p1 as Placeable?
				val size = if (coordinates == null) 0 else with(sizer) { coordinates.mainAxisSize() }
				val scrollOffset = if (coordinates == null) 0 else with(sizer) { coordinates.crossAxisSize() }
				offsetHolder.seeMoreSize = androidx.collection.IntIntPair(size, scrollOffset)
				offsetHolder.seeMorePlaceable = coordinates
				return Unit
			}
			4 -> {
				val rowOfDotsState = e as AnimatedRowOfDotsState
				val delay = k as MutableIntState
				// The delay is 3000 while the dots have not reached DONE and 0 once they have.
				delay.intValue = if (rowOfDotsState != AnimatedRowOfDotsState.DONE) 3000 else 0
				return Unit
			}
			7 -> {
				val modemFlow = e as ModemFlow
				val resumeViewState = k as String
				val modemState = p1 as Result2<*>
				// Both sides of the fold receive the same flow and resume view state.
				return modemState.fold(PopupButtonLambdas(11, modemFlow, resumeViewState),
					g2_2(5, modemFlow, resumeViewState))
			}
			3 -> {
				val previousBrush = e as androidx.compose.ui.graphics.Outline
				val scope = k as IndicatorLineNode
				val drawScope = p1 as ContentDrawScope
				
				// Content is drawn first so that the brush paints on top of it. K0 must already be
				// set, or the !! throws.
				drawScope.drawContent()
				val alpha = scope.colorAnimatable!!.value
				drawScope.drawOutline(previousBrush, SolidColor(alpha))
				return Unit
			}
            else -> null
        }
    }
}
