/*
 * Builds Compose UI by driving the Composer directly for two screens, and forwards undelivered
 * channel elements, with the constructor integer choosing which body runs. Branch 0 emits a
 * column. It holds a row with a legend text and a nested icon row of three icon labels plus a
 * toggle. Below that row, while a Boolean MutableState is true, a second column lists the same
 * three states with larger icons. The toggle's callback is a remembered StateActions built from
 * that same MutableState. Branch 1 emits one button whose label depends on a test status, and the
 * last branch hands its arguments to UndeliveredElements.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import androidx.camera.core.impl.k0_2
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.h2_2
import androidx.compose.foundation.layout.k2_2
import androidx.compose.foundation.layout.w0_2
import androidx.compose.foundation.layout.w1_2
import androidx.compose.foundation.lazy.x_2
import androidx.compose.foundation.n0_2
import androidx.compose.material3.m2_2
import androidx.compose.material3.x6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.v2_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.graphics.g0_2
import androidx.compose.ui.graphics.o0_2
import androidx.compose.ui.graphics.z0_2
import androidx.compose.ui.node.ComposeUiNode
import channelsupport.UndeliveredElements
import fonts.FontFamilies
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.ActionButtons
import it.ixdevex.centoottantasette.compose.ui.IconLabelRows
import it.ixdevex.centoottantasette.compose.ui.StateActions
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel
import layoutnode.NodeUpdates
import resources.PainterResources
import resources.VectorResources
import textstyle.TextAppearance
import app.theme.AppColors
import theme.AppTypography
import theme.ColorLocals
import theme.DimensionLocals
import theme.Palette
import theme.PaletteLocals
import theme.TypographyLocals

/**
 * Captured values are untyped and cast per branch. Branch 0 needs a State holding a Number and a
 * MutableState holding a Boolean, branch 1 needs a TestVeloxStatus and an Actions, and every other
 * branchArg needs a Function1 and any value. A mismatch fails with ClassCastException only when
 * invoke runs.
 */
class ImproveContentLambda(
	val branchArg: Int,
	val captured: Any,
	val capturedAlt: Any,
) : Function3<Any?, Any?, Any?, Any> {

	/**
	 * Dispatches on branchArg and returns Unit from each branch. p1 is never read, p2 must be the
	 * Composer in branches 0 and 1, and p3 is the changed flags in branch 0 and the context value
	 * in the last branch.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any = when (branchArg) {
		0 -> { val subjectState = captured as State<*>
			val bottomSheetOpen = capturedAlt as MutableState<*>
			val composer = p2 as Composer
			val changed = p3 as Int
			// When shouldExecute returns false the whole body is skipped with skipToGroupEnd, so
			// the nodes from the previous composition stay as they were.
			if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
				val modifier = androidx.compose.ui.Modifier
				val background = BackgroundKt.b(SizeKt.d(modifier, 1.0f), g0_2.d, z0_2.a)
				val spacing = 8f
				val padded = w1_2.g(background, spacing, 4)
				val columnArrangement = androidx.compose.foundation.layout.e_2.c
				val columnAlignment = androidx.compose.ui.Alignment.Start
				val columnPolicy = androidx.compose.foundation.layout.v_2.a(columnArrangement, columnAlignment, composer, 0)
				val columnKeyHash = composer.compositeKeyHashCode.hashCode()
				val columnLocals = composer.currentCompositionLocalMap
				val columnModifier = ComposedModifierKt.c(composer, padded)
				val factory = ComposeUiNode.Companion.Constructor
				// Each node start checks for an applier first; without one the call ends in a
				// NullPointerException before startReusableNode, so no node is left open.
				if (composer.applier == null) {
					v2_2.b()
					throw NullPointerException()
				}
				composer.startReusableNode()
				// While inserting, a new layout node is created from factory; on recomposition the
				// node already in this slot is reused and the updates below only apply changed
				// values to it.
				if (composer.inserting) {
					composer.createNode(factory)
				} else {
					composer.useNode()
				}
				val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
				// Measure policy, locals, key hash, reconcile and modifier are applied in this
				// order here and for every nested node below, reusing the same setter objects.
				NodeUpdates.set(composer, columnPolicy, setMeasurePolicy)
				val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
				NodeUpdates.set(composer, columnLocals, setLocals)
				val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
				NodeUpdates.setKeyHash(composer, columnKeyHash, setKeyHash)
				val reconcile = ComposeUiNode.Companion.h
				NodeUpdates.reconcile(composer, reconcile)
				val setModifier = ComposeUiNode.Companion.SetModifier
				NodeUpdates.set(composer, columnModifier, setModifier)
				val rowArrangement = androidx.compose.foundation.layout.e_2.a
				val rowAlignment = androidx.compose.ui.Alignment.CenterVertically
				// Opens the row holding the legend and the icon row; it stays open until the
				// second endNode after the toggle.
				val rowPolicy = h2_2.a(rowArrangement, rowAlignment, composer, 48)
				val rowKeyHash = composer.compositeKeyHashCode.hashCode()
				val rowLocals = composer.currentCompositionLocalMap
				val rowModifier = ComposedModifierKt.c(composer, modifier)
				if (composer.applier == null) {
					v2_2.b()
					throw NullPointerException()
				}
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(factory)
				} else {
					composer.useNode()
				}
				NodeUpdates.set(composer, rowPolicy, setMeasurePolicy)
				NodeUpdates.set(composer, rowLocals, setLocals)
				k0_2.i(rowKeyHash, composer, setKeyHash, composer, reconcile)
				NodeUpdates.set(composer, rowModifier, setModifier)
				val legendModifier = w1_2.j(k2_2.a(modifier, 6.0f), spacing, 0.0f, 0.0f, 0.0f, 14)
				val legend = x_2.y(composer, R.string.wifi_improve_wifi_configuration_partially_legenda)
				val fontFamily = FontFamilies.of(androidx.compose.ui.text.font.n_2.a(R.font.timsans_regular, null, 14))
				val legendColor = (composer.consume(ColorLocals.localColors) as AppColors).legendText
				// The style only carries the font family built from timsans_regular and the
				// legendText colour read from the AppColors local; every other argument is zero or
				// null.
				val legendStyle = TextAppearance(0L, legendColor, null, fontFamily, 0L, 0, 0L, 16777181)
				composer.consume(PaletteLocals.localPalette)
				x6_2.b(legend, legendModifier, Palette.TextColors.secondary, 0L, null, 0L, null, null, 0L, 2, false, 1, 0, legendStyle,
					composer, 0, 24960, 110584)
				// Third nested node, the icon row, opened here and closed by the first endNode
				// after the toggle, so the toggle is its last child.
				val iconRowModifier = k2_2.a(modifier, 3.0f)
				val iconRowPolicy = h2_2.a(androidx.compose.foundation.layout.e_2.b, rowAlignment, composer, 54)
				val iconRowKeyHash = composer.compositeKeyHashCode.hashCode()
				val iconRowLocals = composer.currentCompositionLocalMap
				val iconRowMaterialized = ComposedModifierKt.c(composer, iconRowModifier)
				if (composer.applier == null) {
					v2_2.b()
					throw NullPointerException()
				}
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(factory)
				} else {
					composer.useNode()
				}
				NodeUpdates.set(composer, iconRowPolicy, setMeasurePolicy)
				NodeUpdates.set(composer, iconRowLocals, setLocals)
				k0_2.i(iconRowKeyHash, composer, setKeyHash, composer, reconcile)
				NodeUpdates.set(composer, iconRowMaterialized, setModifier)
				n0_2.a(PainterResources.painter(R.drawable.ic_abilitata, composer, 0),
					x_2.y(composer, R.string.wifi_improve_wifi_configuration_enabled),
					w1_2.f(modifier, spacing), null, null, 0.0f, composer, 392, 120)
				n0_2.a(PainterResources.painter(R.drawable.ic_disabilitata, composer, 0),
					x_2.y(composer, R.string.wifi_improve_wifi_configuration_disabled),
					w1_2.f(modifier, spacing), null, null, 0.0f, composer, 392, 120)
				n0_2.a(PainterResources.painter(R.drawable.ic_abidisabi, composer, 0),
					x_2.y(composer, R.string.wifi_improve_wifi_configuration_partially_enabled),
					w1_2.f(modifier, spacing), null, null, 0.0f, composer, 392, 120)
				// The State must hold a Number. For example, 0 or 0.0 leaves the toggle modifier
				// as the bare Modifier, while 0.5 passes 0.5f as the fourth float argument of
				// o0_2.c.
				val layerValue = (subjectState.value as Number).toFloat()
				val iconModifier: androidx.compose.ui.Modifier
				val expandedModifier: androidx.compose.ui.Modifier
				// In both cases expandedModifier ends up as the bare Modifier; only iconModifier
				// depends on the value.
				if (layerValue == 0.0f) {
					iconModifier = modifier
					expandedModifier = iconModifier
				} else {
					iconModifier = o0_2.c(modifier, 0.0f, 0.0f, 0.0f, layerValue, null, 524031)
					expandedModifier = modifier
				}
				// The callback is stored in the composition slot only when the slot is still
				// Composer.Empty, so the same instance is reused on every later recomposition.
				var onToggle = composer.rememberedValue()
				if (onToggle == Composer.Empty) {
					onToggle = StateActions(bottomSheetOpen, 1)
					composer.updateRememberedValue(onToggle) }
				m2_2.a(onToggle as Function0<Unit>, iconModifier, false, null, null, ImproveComposables.legendToggleIcon, composer, 1572870, 60)
				// Closes the icon row and then the outer row, in that order, so the optional
				// expanded column becomes a child of the outer column.
				composer.endNode()
				composer.endNode()
				// The flag is read during composition, so a change to bottomSheetOpen recomposes
				// this body and adds or removes the expanded column.
				if (bottomSheetOpen.value as Boolean) {
					// Each outcome opens a replace group under its own key, the false one empty,
					// so the two layouts never share slots when the flag flips.
					composer.startReplaceGroup(1516601070)
					val expandedColumn = SizeKt.d(expandedModifier, 1.0f)
					val expandedPolicy = androidx.compose.foundation.layout.v_2.a(columnArrangement, columnAlignment, composer, 0)
					val expandedKeyHash = composer.compositeKeyHashCode.hashCode()
					val expandedLocals = composer.currentCompositionLocalMap
					val expandedMaterialized = ComposedModifierKt.c(composer, expandedColumn)
					if (composer.applier == null) {
						v2_2.b()
						throw NullPointerException()
					}
					composer.startReusableNode()
					if (composer.inserting) {
						composer.createNode(factory)
					} else {
						composer.useNode()
					}
					NodeUpdates.set(composer, expandedPolicy, setMeasurePolicy)
					NodeUpdates.set(composer, expandedLocals, setLocals)
					k0_2.i(expandedKeyHash, composer, setKeyHash, composer, reconcile)
					NodeUpdates.set(composer, expandedMaterialized, setModifier)
					val enabledLabel = x_2.y(composer, R.string.wifi_improve_wifi_configuration_enabled)
					val enabledIcon = VectorResources.vector(R.drawable.ic_abilitata_big, composer, 6)
					val itemAlignment = androidx.compose.ui.Alignment.End
					// Each of the three rows gets a w0_2 built from Alignment.End and the same
					// spacing of 8. They repeat the small icons above in the same order: enabled,
					// disabled, partially enabled.
					IconLabelRows.row(w1_2.f(w0_2(itemAlignment), spacing), false, enabledLabel, enabledIcon, null, false, 0.0f, null, 0L,
						composer, 48, 496)
					val disabledLabel = x_2.y(composer, R.string.wifi_improve_wifi_configuration_disabled)
					val disabledIcon = VectorResources.vector(R.drawable.ic_disabilitata_big, composer, 6)
					IconLabelRows.row(w1_2.f(w0_2(itemAlignment), spacing), false, disabledLabel, disabledIcon, null, false, 0.0f, null, 0L,
						composer, 48, 496)
					val partialLabel = x_2.y(composer, R.string.wifi_improve_wifi_configuration_partially_enabled)
					val partialIcon = VectorResources.vector(R.drawable.ic_abidisabi_big, composer, 6)
					IconLabelRows.row(w1_2.f(w0_2(itemAlignment), spacing), false, partialLabel, partialIcon, null, false, 0.0f, null, 0L,
						composer, 48, 496)
					composer.endNode()
					composer.endReplaceGroup()
				} else {
					composer.startReplaceGroup(1517930133)
					composer.endReplaceGroup()
				}
				// Closes the outer column, the first node opened in this branch.
				composer.endNode() }
			else composer.skipToGroupEnd()
			Unit }
		1 -> { val status = captured as TestVeloxViewModel.TestVeloxStatus
			val state = capturedAlt as TestVeloxViewModel.Actions
			val composer = p2 as Composer
			// COMPLETE picks the 'Ripeti test' label and any other status picks 'Avvia test'. Each
			// case wraps its dimensions read in its own keyed replace group, so switching status
			// swaps groups rather than reusing one.
			val ts = when (status) {
				TestVeloxViewModel.TestVeloxStatus.COMPLETE -> {
					composer.startReplaceGroup(87394838)
					composer.consume(DimensionLocals.localDimensions)
					composer.endReplaceGroup()
					"Ripeti test"
				}
				else -> {
					composer.startReplaceGroup(87397525)
					composer.consume(DimensionLocals.localDimensions)
					composer.endReplaceGroup()
					"Avvia test"
				}
			}
			val contentColor = g0_2.d
			TypographyLocals.current(composer)
			// The button gets ts in the primary button style, contentColor, and state.onStartTest,
			// which is read again on every run of this branch.
			ActionButtons.button(null, null, 0f, 0f, ts, AppTypography.Buttons.primary(composer), null, false, null, null, null, null, null, contentColor, 0L, state.onStartTest, composer, 0, 3072, 24527)
			Unit }
		else -> { val exceptionHandling = captured as Function1<Any?, Unit>
			UndeliveredElements.callUndeliveredElement(exceptionHandling, capturedAlt, p3 as kotlin.coroutines.d_2)
			Unit } }
}
