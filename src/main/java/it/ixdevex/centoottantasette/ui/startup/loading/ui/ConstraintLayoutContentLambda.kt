/*
 * Emits the loading screen's content into a ConstraintLayoutScope each time the composer invokes
 * this lambda. An outer layout node holds an inner node with the animation and logo, followed by
 * the message text. After the outer node closes, the modem illustration is emitted as a separate
 * child attached to modemRef. The outer node's constraint block is remembered and rebuilt only
 * when modemRef changes. The value of scope.b is saved before the content runs, and a different
 * value afterwards schedules onHelpersChanged.
 */
package it.ixdevex.centoottantasette.ui.startup.loading.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.camera.core.impl.k0_2
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope

import adapters.ComposeUpdater

import com.airbnb.lottie.compose.LottieAnimationKt
import com.airbnb.lottie.compose.e_2

import theme.AppTextStyles
import theme.AppTextStylesKt
import app.theme.Dimensions
import app.theme.SpacingTokens

import resources.ImageVectorResources

import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier as h_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.g0_2
import androidx.compose.material3.q2_2
import androidx.compose.material3.x6_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.h2_2
import androidx.compose.foundation.layout.v_2
import androidx.compose.foundation.layout.w1_2
import androidx.compose.runtime.v2_2

class ConstraintLayoutContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val message: String,
    private val lottieComposition: e_2,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and composer.skipping is true, the body is skipped
        // through composer.skipToGroupEnd(); any other value runs it again.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            contentTracker.value = Unit
            // Read before scope.h() and before any content is emitted, so the check after
            // endReplaceGroup compares against the value this run started with.
            val previousHelpersHashCode = scope.b
            scope.h()
            // Must be closed by endReplaceGroup after the modem icon. Remembered slots inside the
            // group are positional, so both rememberedValue calls must keep their order on every
            // run.
            composer.startReplaceGroup(1788676338)
            // The first ref constrains the outer node and the second the modem icon; they are the
            // first two components of what scope.g() returns.
            val (contentRef, modemRef) = scope.g()
            // Remember keyed on modemRef: changed() records the key in its own slot before the
            // value slot is read. On first composition the slot holds Composer.Empty and a block
            // is created; an equal modemRef later reuses it and a different one replaces it.
            val modemRefChanged = composer.changed(modemRef)
            var contentConstraints: Any? = composer.rememberedValue()
            val empty = Composer.Empty
            if (modemRefChanged || contentConstraints == empty) {
                contentConstraints = LoadingLogoConstraints(modemRef)
                composer.updateRememberedValue(contentConstraints)
            }
            // The remembered value comes back as Any?. The cast checks only that it is a Function1
            // because generic types are erased, hence the suppressed warning.
            val contentConstrainBlock: kotlin.jvm.functions.Function1<ConstrainScope, Unit> =
                contentConstraints as kotlin.jvm.functions.Function1<ConstrainScope, Unit>
            val modifier = Modifier
            val constrainedModifier = ConstraintLayoutScope.e(modifier, contentRef, contentConstrainBlock)
            val localSpacing = SpacingTokens.LocalSpacing
            // Only the fourth float is non-zero: bottomPadding from the Dimensions in
            // LocalSpacing. The cast throws ClassCastException if that local provides another
            // type.
            val paddedModifier = w1_2.j(
                constrainedModifier,
                0.0f,
                0.0f,
                0.0f,
                (composer.consume(localSpacing) as Dimensions).bottomPadding,
                7,
            )
            val columnPolicy =
                v_2.a(
                    androidx.compose.foundation.layout.e_2.c,
                    Alignment.CenterHorizontally,
                    composer,
                    48,
                )
            val columnKeyHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = ComposedModifierKt.c(composer, paddedModifier)
            val nodeFactory = ComposeUiNode.Companion.Constructor
            if (composer.applier == null) v2_2.b()
            // startReusableNode must come first. While the composer is inserting, a node is
            // created from ComposeUiNode's constructor; otherwise the existing node is reused. In
            // both cases the calls below pass it the policy, locals, key hash and modifier.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            ComposeUpdater.set(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = ComposeUiNode.Companion.SetResolvedCompositionLocals
            ComposeUpdater.set(composer, columnLocals, setLocalMap)
            val integer = columnKeyHash
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            ComposeUpdater.setCompositeKeyHash(composer, integer, setKeyHash)
            val nodeCallback = ComposeUiNode.Companion.h
            ComposeUpdater.update(composer, nodeCallback)
            val setModifier = ComposeUiNode.Companion.SetModifier
            ComposeUpdater.set(composer, columnModifier, setModifier)
            val rowPolicy =
                h2_2.a(
                    androidx.compose.foundation.layout.e_2.g(
                        (composer.consume(localSpacing) as Dimensions).rowSpacing,
                    ),
                    Alignment.CenterVertically,
                    composer,
                    48,
                )
            // The inner node repeats the outer node's emission steps with its own key hash, its
            // own locals and the bare modifier, reusing nodeFactory and the setter references
            // captured above.
            val rowKeyHash = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val rowModifier = ComposedModifierKt.c(composer, modifier)
            if (composer.applier == null) v2_2.b()
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeUpdater.set(composer, rowPolicy, setMeasurePolicy)
            ComposeUpdater.set(composer, rowLocals, setLocalMap)
            // Takes the same key-hash setter and nodeCallback that the outer node passed
            // separately to ComposeUpdater.setCompositeKeyHash and ComposeUpdater.update.
            k0_2.i(rowKeyHash, composer, setKeyHash, composer, nodeCallback)
            ComposeUpdater.set(composer, rowModifier, setModifier)
            val animationModifier = SizeKt.n(modifier, (composer.consume(localSpacing) as Dimensions).iconSize)
            LottieAnimationKt.a(
                lottieComposition.value,
                animationModifier,
                false,
                false,
                null,
                0.8f,
                Int.MAX_VALUE,
                false,
                false,
                false,
                false,
                null,
                false,
                false,
                null,
                null,
                androidx.compose.ui.layout.f_2.a_2.a,
                false,
                false,
                null,
                false,
                null,
                composer,
                1769472,
                1572864,
                0,
                4128668,
            )
            // The inner size call takes logoWidth and the outer one takes iconSize, the same value
            // the animation uses, so changing iconSize affects both.
            val logoModifier =
                SizeKt.f(
                    SizeKt.r(modifier, (composer.consume(localSpacing) as Dimensions).logoWidth),
                    (composer.consume(localSpacing) as Dimensions).iconSize,
                )
            val logoVector =
                ImageVectorResources.loadVector(
                    it.ixdevex.centoottantasette.R.drawable.ic_tim_default_without_logo,
                    composer,
                    6,
                )
            val iconTint = g0_2.h
            q2_2.b(logoVector, null, logoModifier, iconTint, composer, 3120, 0)
            // Closes the inner node, so the animation and logo are its only children and the text
            // becomes the next child of the outer node.
            composer.endNode()
            // Start, top and end padding all come from contentPadding and the bottom is 0. For
            // example, a contentPadding of 16 gives 16 on three sides and none below.
            val startPadding = (composer.consume(localSpacing) as Dimensions).contentPadding
            val endPadding = (composer.consume(localSpacing) as Dimensions).contentPadding
            val textModifier =
                w1_2.j(
                    modifier,
                    startPadding,
                    (composer.consume(localSpacing) as Dimensions).contentPadding,
                    endPadding,
                    0.0f,
                    8,
                )
            val regularStyles = (composer.consume(AppTextStylesKt.LocalAppTextStyles) as AppTextStyles).regular
            val textStyle =
                regularStyles.body(
                    composer,
                )
            x6_2.b(
                message,
                textModifier,
                0L,
                0L,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                textStyle,
                composer,
                0,
                0,
                0x1fffc,
            )
            // Closes the outer node, so the modem icon below is a direct child of the constraint
            // layout content rather than of the outer node.
            composer.endNode()
            val modemSizeModifier = SizeKt.n(modifier, (composer.consume(localSpacing) as Dimensions).illustrationSize)
            // Remembered without a key: the slot is filled once with ModemIconConstraints.instance
            // while it holds Composer.Empty, then kept even when modemRef changes.
            var modemConstraints: Any? = composer.rememberedValue()
            if (modemConstraints == empty) {
                modemConstraints = ModemIconConstraints.instance
                composer.updateRememberedValue(modemConstraints)
            }
            val modemModifier: androidx.compose.ui.h_2 =
                ConstraintLayoutScope.e(
                    modemSizeModifier,
                    modemRef,
                    modemConstraints as kotlin.jvm.functions.Function1<ConstrainScope, Unit>,
                )
            q2_2.b(
                ImageVectorResources.loadVector(
                    it.ixdevex.centoottantasette.R.drawable.ic_intro_welcome_modem,
                    composer,
                    6,
                ),
                null,
                modemModifier,
                iconTint,
                composer,
                3120,
                0,
            )
            composer.endReplaceGroup()
            // recordSideEffect defers onHelpersChanged until the composition's changes are
            // applied. If scope.b is unchanged, nothing is scheduled.
            if (scope.b != previousHelpersHashCode) {
                composer.recordSideEffect(onHelpersChanged)
            }
        }
    }
}
