/*
 * Holds three Compose bodies chosen by branchArg: a status label for a WifiPlusConfigState, a
 * column showing a Wi-Fi network's name under a fixed heading, and a biometrics prompt wired to a
 * StartupLoadingViewModel. Only the network body opens its layout node by hand through the
 * Composer and checks whether it may skip. The other two call composables directly and always run.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import androidx.compose.animation.core.i1_2
import androidx.compose.foundation.gestures.q0_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.x_2
import androidx.compose.foundation.text.contextmenu.internal.StartupAndTicketActions
import androidx.compose.material3.x6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.v2_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import it.ixdevex.centoottantasette.compose.ui.StatusLabels
import it.ixdevex.centoottantasette.ui.login.biometrics.BiometricsPrompts
import it.ixdevex.centoottantasette.ui.startup.loading.StartupLoadingViewModel
import layoutnode.NodeUpdates
import theme.AppTypography
import theme.DimensionLocals
import theme.Spacing
import theme.SpacingLocals
import theme.TypographyLocals
import wifi.WifiNetwork

/**
 * captured is cast according to branchArg, so it must be a WifiPlusConfigState for 0, a
 * WifiNetwork for 1 and a StartupLoadingViewModel for any other value.
 */
class ImproveVisibilityLambda(
	val captured: Any,
	val branchArg: Int,
) : Function3<Any?, Any?, Any?, Any> {

	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any = when (branchArg) {
		0 -> { val state = captured as WifiPlusConfigState
			val composer = p2 as Composer
			// The label text is looked up from the state's stringResId on every run of this
			// branch, so a different state shows its own text immediately.
			StatusLabels.label(null, false, 0L, x_2.y(composer, state.stringResId), composer, 0, 7)
			Unit }
		1 -> { val item = captured as WifiNetwork
			val composer = p2 as Composer
			val changed = p3 as Int
			// When shouldExecute returns false, skipToGroupEnd keeps the previous column and both
			// texts without reading item again.
			if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
				// The arrangement uses itemGap from the Spacing composition local, so the gap
				// between the two texts follows the theme value.
				val measurePolicy = androidx.compose.foundation.layout.v_2.a(
					androidx.compose.foundation.layout.e_2.g((composer.consume(SpacingLocals.localSpacing) as Spacing).itemGap),
					androidx.compose.ui.Alignment.Start, composer, 0)
				val keyHash = composer.compositeKeyHashCode.hashCode()
				val localMap = composer.currentCompositionLocalMap
				val modifier = ComposedModifierKt.c(composer, androidx.compose.ui.Modifier)
				val factory = ComposeUiNode.Companion.Constructor
				// Without an applier this throws NullPointerException before any node is opened.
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
				NodeUpdates.set(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
				NodeUpdates.set(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
				NodeUpdates.setKeyHash(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
				NodeUpdates.reconcile(composer, ComposeUiNode.Companion.h)
				NodeUpdates.set(composer, modifier, ComposeUiNode.Companion.SetModifier)
				composer.consume(DimensionLocals.localDimensions)
				val typographyLocal = TypographyLocals.localTypography
				composer.consume(typographyLocal)
				// The fixed heading text comes first, then item.name; both are children of the
				// node ended below.
				x6_2.b("Rete Wi-Fi", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, AppTypography.Headings.label(composer),
					composer, 6, 0, 131070)
				val networkName = item.name
				composer.consume(typographyLocal)
				x6_2.b(networkName, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, AppTypography.Body.regular(composer, 0),
					composer, 0, 0, 131070)
				composer.endNode()
			} else {
				composer.skipToGroupEnd()
			}
			Unit }
		else -> { val viewModel = captured as StartupLoadingViewModel
			val composer = p2 as Composer
			val modifier = SizeKt.c
			// Each callback has its own remembered slot, read in this fixed order, so reordering
			// the three blocks would hand stored values to the wrong callback. changedInstance
			// rebuilds a callback when a different viewModel instance arrives, so none keeps a
			// reference to the old one.
			val changed = composer.changedInstance(viewModel)
			var onNext = composer.rememberedValue()
			if (changed || onNext == Composer.Empty) {
				onNext = StartupAndTicketActions(viewModel, 11)
				composer.updateRememberedValue(onNext) }
			val changed2 = composer.changedInstance(viewModel)
			var onError = composer.rememberedValue()
			if (changed2 || onError == Composer.Empty) {
				onError = i1_2(viewModel, 13)
				composer.updateRememberedValue(onError) }
			val changed3 = composer.changedInstance(viewModel)
			var onDismiss = composer.rememberedValue()
			if (changed3 || onDismiss == Composer.Empty) {
				onDismiss = q0_2(viewModel, 15)
				composer.updateRememberedValue(onDismiss) }
			// Only the modifier and the three remembered callbacks reach the prompt; the viewModel
			// itself is not passed.
			BiometricsPrompts.prompt(modifier, onNext as Function0<Unit>, onError as Function0<Unit>, onDismiss as Function0<Unit>, composer, 6)
			Unit } }
}
