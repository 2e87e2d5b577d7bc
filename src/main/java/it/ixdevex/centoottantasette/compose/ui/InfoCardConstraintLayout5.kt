/*
 * Composes an info card body with plain String texts inside a ConstraintLayoutScope: an optional
 * icon built on a modifier passed to the constructor, a node holding the title and subtitle, and
 * an optional trailing arrow. Three values taken from scope.f() link them. The content block
 * (SpreadConstraint) captures iconRef, isArrowVisible and arrowRef, and the arrow block
 * (ReferenceConstraints) captures contentRef and isArrowCenteredVertically; each stays remembered
 * until a captured value changes. A pass begins by writing contentTracker and capturing scope.b,
 * and ends by recording onHelpersChanged for after composition when scope.b has changed.
 */
@file:Suppress("UNCHECKED_CAST")

package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.x6_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.constraintlayout.compose.ConstraintLayoutScope
import it.ixdevex.centoottantasette.R
import kotlin.jvm.internal.Lambda
import resources.PainterLoader
import resources.VectorLoader
import textstyle.TextAppearance
import theme.LocalSpacing
import updater.NodeUpdater

/**
 * iconModifier reaches only the icon; the text node and the arrow start from the base Modifier.
 */
class InfoCardConstraintLayout5(
    private val contentTracker: androidx.compose.runtime.MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isIconVisible: Boolean,
    private val iconModifier: androidx.compose.ui.Modifier,
    private val icon: Int,
    private val isArrowVisible: Boolean,
    private val isArrowCenteredVertically: Boolean,
    private val title: String,
    private val titleTextStyle: TextAppearance,
    private val subtitle: String,
    private val subtitleTextStyle: TextAppearance
) : Lambda<Unit>(2), (androidx.compose.runtime.Composer, Int) -> Unit {

    /**
     * changed carries bits from the caller; only its lowest two are examined.
     */
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // With changed = 2 (2 and 3 = 2) and a composer that can skip, the body is bypassed and
        // the contentTracker write below does not happen.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Runs before scope.b is read; the measure policies in this package read a
        // MutableState<Unit> named contentTracker while measuring.
        contentTracker.value = Unit
        // This copy is the value the check after the outer group compares against.
        val previousHelpersHashCode = scope.b
        scope.h()
        composer.startReplaceGroup(1209294836)
        // references for icon, content and arrow
        scope.g()
        // Taken in the same order on every pass; used as keys for changed() and as arguments to
        // ConstraintLayoutScope.e.
        val iconRef = scope.f()
        val contentRef = scope.f()
        val arrowRef = scope.f()
        val empty = androidx.compose.runtime.Composer.Empty
        // Both branches open their own group key, so the slots under the icon are replaced, not
        // matched, when isIconVisible flips.
        if (isIconVisible) {
            composer.startReplaceGroup(1209330206)
            // The caller's iconModifier is the base passed to SizeKt.n, together with iconSize
            // from LocalSpacing.
            val iconSizeModifier = SizeKt.n(iconModifier, composer.consume(LocalSpacing.localSpacing).iconSize)
            var iconConstraints = composer.rememberedValue()
            // IconConstraint.INSTANCE captures nothing, so it is stored once on the first pass and
            // reused after that.
            if (iconConstraints === empty) {
                iconConstraints = IconConstraint.INSTANCE
                composer.updateRememberedValue(iconConstraints)
            }
            val constrainedIconModifier = ConstraintLayoutScope.e(iconSizeModifier, iconRef,
                iconConstraints as (Any?) -> Unit)
            androidx.compose.material3.q2_2.a(VectorLoader.load(icon, composer, 0), null, constrainedIconModifier,
                androidx.compose.ui.graphics.g0_2.h, composer, 3128, 0)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1209778032)
            composer.endReplaceGroup()
        }
        // All three changed() calls run because or on Booleans does not short-circuit, and each
        // reads and writes its own slot. Example: iconRef and arrowRef unchanged but
        // isArrowVisible going from false to true yields true, and a new SpreadConstraint is
        // built.
        val contentChanged = composer.changed(iconRef) or composer.changed(isArrowVisible) or composer.changed(arrowRef)
        var contentConstraints = composer.rememberedValue()
        if (contentChanged || contentConstraints === empty) {
            contentConstraints = SpreadConstraint(iconRef, arrowRef, isArrowVisible)
            composer.updateRememberedValue(contentConstraints)
        }
        // The remembered slot holds Any?, so it is cast back to (Any?) -> Unit before being passed
        // with contentRef.
        val contentConstraintsBlock = contentConstraints as (Any?) -> Unit
        val modifier = androidx.compose.ui.Modifier
        val contentModifier = ConstraintLayoutScope.e(modifier, contentRef, contentConstraintsBlock)
        val startPadding: Float
        // Each side follows one flag: icon shown gives standardSpacing at the start, and arrow
        // hidden gives zeroSpacing at the end. One endReplaceGroup closes whichever branch ran.
        if (isIconVisible) {
            composer.startReplaceGroup(316133590)
            startPadding = composer.consume(LocalSpacing.localSpacing).standardSpacing
        } else {
            composer.startReplaceGroup(316134614)
            startPadding = composer.consume(LocalSpacing.localSpacing).zeroSpacing
        }
        composer.endReplaceGroup()
        val endPadding: Float
        if (isArrowVisible) {
            composer.startReplaceGroup(316136982)
            endPadding = composer.consume(LocalSpacing.localSpacing).standardSpacing
        } else {
            composer.startReplaceGroup(316138006)
            endPadding = composer.consume(LocalSpacing.localSpacing).zeroSpacing
        }
        composer.endReplaceGroup()
        val paddedContentModifier = androidx.compose.foundation.layout.w1_2.j(contentModifier, startPadding, 0.0f,
            endPadding, 0.0f, 10)
        androidx.compose.foundation.layout.e_2.a
        val spacingLocal = LocalSpacing.localSpacing
        // columnPolicy uses standardSpacing and Alignment.Start and is set on the text node as its
        // measure policy.
        val columnPolicy = androidx.compose.foundation.layout.v_2.a(
            androidx.compose.foundation.layout.e_2.g(composer.consume(spacingLocal).standardSpacing),
            androidx.compose.ui.Alignment.Start, composer, 0)
        // Captured before the node starts and applied right after the node is created or reused.
        val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
        val localMap = composer.currentCompositionLocalMap
        val columnModifier = ComposedModifierKt.c(composer, paddedContentModifier)
        val nodeConstructor = ComposeUiNode.Companion.Constructor
        // No node is started without an applier; composition stops here instead.
        if (composer.applier == null) {
            // no applier available
            androidx.compose.runtime.v2_2.b()
            throw NullPointerException()
        }
        // A new node is created when inserting and the existing one is reused otherwise; the
        // NodeUpdater calls then refresh its policy, locals, key hash and modifier.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        NodeUpdater.set(composer, columnPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
        NodeUpdater.set(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
        NodeUpdater.setCompositeKeyHash(composer, compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
        NodeUpdater.update(composer, ComposeUiNode.Companion.h)
        NodeUpdater.set(composer, columnModifier, ComposeUiNode.Companion.SetModifier)
        // title and subtitle are Strings here and go through x6_2.b; they become the node's first
        // and second children.
        x6_2.b(title, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, titleTextStyle, composer, 0,
            0, 131070)
        x6_2.b(subtitle, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, subtitleTextStyle,
            composer, 0, 0, 131070)
        // Anything emitted after this is a sibling of the text node.
        composer.endNode()
        if (isArrowVisible) {
            composer.startReplaceGroup(1210740830)
            // Starts from the base Modifier, so iconModifier never reaches the arrow.
            val arrowSizeModifier = SizeKt.n(modifier, composer.consume(spacingLocal).arrowSize)
            // Example: a new contentRef or a flip of isArrowCenteredVertically rebuilds
            // ReferenceConstraints; otherwise the stored block is reused.
            val arrowChanged = composer.changed(contentRef) or composer.changed(isArrowCenteredVertically)
            var arrowConstraints = composer.rememberedValue()
            if (arrowChanged || arrowConstraints === empty) {
                arrowConstraints = ReferenceConstraints(contentRef, isArrowCenteredVertically)
                composer.updateRememberedValue(arrowConstraints)
            }
            val arrowModifier = ConstraintLayoutScope.e(arrowSizeModifier, arrowRef, arrowConstraints as (Any?) -> Unit)
            // The arrow image is ic_disclousure_right on every pass.
            androidx.compose.material3.q2_2.b(PainterLoader.load(R.drawable.ic_disclousure_right, composer, 6),
                null, arrowModifier, androidx.compose.ui.graphics.g0_2.h, composer, 3120, 0)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1211260080)
            composer.endReplaceGroup()
        }
        // Closes the group opened right after scope.h().
        composer.endReplaceGroup()
        // helpers changed while composing: notify after composition
        if (scope.b != previousHelpersHashCode) {
            // Reached only when scope.b no longer equals the value captured at the start.
            val helpersCallback = onHelpersChanged
            androidx.compose.runtime.v0_2.a
            // recordSideEffect defers the callback until the composition is applied, so it does
            // not run during composition.
            composer.recordSideEffect(helpersCallback)
        }
    }
}
