/*
 * Composes the body of an info card inside a ConstraintLayoutScope: an optional icon, a node
 * holding the title and subtitle, and an optional trailing arrow, each tied to one of three values
 * taken from scope.f(). The constraint blocks for icon, content and arrow are kept in remembered
 * slots and rebuilt only when a value they capture changes. Each pass that is not skipped first
 * writes contentTracker, a MutableState<Unit> of the kind this package's measure policies read
 * while measuring. It ends by comparing scope.b with the value read at the start and, when they
 * differ, records onHelpersChanged to run after composition.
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
 * Every field is a read-only val, so the flags, texts and styles stay fixed for every invoke call
 * on one instance; icon is an Int handed to VectorLoader.load.
 */
class InfoCardConstraintLayout10(
    private val contentTracker: androidx.compose.runtime.MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isIconVisible: Boolean,
    private val icon: Int,
    private val isArrowVisible: Boolean,
    private val isArrowCenteredVertically: Boolean,
    private val title: androidx.compose.ui.text.AnnotatedString,
    private val titleTextStyle: TextAppearance,
    private val subtitle: androidx.compose.ui.text.AnnotatedString,
    private val subtitleTextStyle: TextAppearance
) : Lambda<Unit>(2), (androidx.compose.runtime.Composer, Int) -> Unit {

    /**
     * Only the low two bits of changed are tested; no other part of changed is read.
     */
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // Example: changed = 6 gives 6 and 3 = 2; if the composer also reports skipping, the group
        // is skipped and none of the state writes, remembered slots or nodes below are touched, so
        // the previous output stays.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // This write comes before anything else on each pass that is not skipped, ahead of the
        // read of scope.b.
        contentTracker.value = Unit
        // Captured before scope.h() and scope.g() run; the check after the outer group compares
        // scope.b with this copy and nothing else.
        val previousHelpersHashCode = scope.b
        scope.h()
        // The outer group is closed by the endReplaceGroup just before the helper check, so every
        // group started below must also be ended inside it.
        composer.startReplaceGroup(-2076095366)
        // references for icon, content and arrow
        scope.g()
        // The three values are taken in a fixed order on every pass and are used only as arguments
        // to ConstraintLayoutScope.e and as keys for composer.changed.
        val iconRef = scope.f()
        val contentRef = scope.f()
        val arrowRef = scope.f()
        val modifier = androidx.compose.ui.Modifier
        val empty = androidx.compose.runtime.Composer.Empty
        // Each branch opens a group with its own key, the empty else branch included, so when
        // isIconVisible flips the composer replaces the icon's slots instead of matching them
        // against the other branch.
        if (isIconVisible) {
            composer.startReplaceGroup(-2076059996)
            val iconSizeModifier = SizeKt.n(modifier, composer.consume(LocalSpacing.localSpacing).iconSize)
            // Remember pattern: the slot holds Composer.Empty only on the first pass, so
            // InfoCardIconConstraints.INSTANCE is stored once and then reused; it captures no
            // values, so no key is checked.
            var iconConstraints = composer.rememberedValue()
            if (iconConstraints === empty) {
                iconConstraints = InfoCardIconConstraints.INSTANCE
                composer.updateRememberedValue(iconConstraints)
            }
            val iconModifier = ConstraintLayoutScope.e(iconSizeModifier, iconRef, iconConstraints as (Any?) -> Unit)
            androidx.compose.material3.q2_2.a(VectorLoader.load(icon, composer, 0), null, iconModifier,
                androidx.compose.ui.graphics.g0_2.h, composer, 3128, 0)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-2075616975)
            composer.endReplaceGroup()
        }
        // Kotlin's or on Booleans does not short-circuit, so all three changed() calls run on
        // every pass; each reads and stores its own slot, and skipping one would shift the slots
        // that follow. Example: iconRef and arrowRef unchanged but isArrowVisible going from true
        // to false still gives true.
        val contentChanged = composer.changed(iconRef) or composer.changed(isArrowVisible) or composer.changed(arrowRef)
        var contentConstraints = composer.rememberedValue()
        // A new InfoCardContentConstraints is built on the first pass or when any key changed;
        // otherwise the instance stored on an earlier pass is reused.
        if (contentChanged || contentConstraints === empty) {
            contentConstraints = InfoCardContentConstraints(iconRef, arrowRef, isArrowVisible)
            composer.updateRememberedValue(contentConstraints)
        }
        val contentModifier = ConstraintLayoutScope.e(modifier, contentRef, contentConstraints as (Any?) -> Unit)
        val startPadding: Float
        // Start and end values follow the two flags separately: icon shown and arrow hidden gives
        // standardSpacing at the start and zeroSpacing at the end. Each branch opens its own group
        // key, and one endReplaceGroup after the if closes whichever branch ran.
        if (isIconVisible) {
            composer.startReplaceGroup(-759678219)
            startPadding = composer.consume(LocalSpacing.localSpacing).standardSpacing
        } else {
            composer.startReplaceGroup(-759677195)
            startPadding = composer.consume(LocalSpacing.localSpacing).zeroSpacing
        }
        composer.endReplaceGroup()
        val endPadding: Float
        if (isArrowVisible) {
            composer.startReplaceGroup(-759674827)
            endPadding = composer.consume(LocalSpacing.localSpacing).standardSpacing
        } else {
            composer.startReplaceGroup(-759673803)
            endPadding = composer.consume(LocalSpacing.localSpacing).zeroSpacing
        }
        composer.endReplaceGroup()
        val paddedContentModifier = androidx.compose.foundation.layout.w1_2.j(contentModifier, startPadding, 0.0f,
            endPadding, 0.0f, 10)
        androidx.compose.foundation.layout.e_2.a
        val spacingLocal = LocalSpacing.localSpacing
        // Built from the standardSpacing of the current LocalSpacing and Alignment.Start; it
        // becomes the measure policy of the node emitted below.
        val columnPolicy = androidx.compose.foundation.layout.v_2.a(
            androidx.compose.foundation.layout.e_2.g(composer.consume(spacingLocal).standardSpacing),
            androidx.compose.ui.Alignment.Start, composer, 0)
        // Key hash, local map and modifier are read before the node starts, so they describe this
        // position in the composition; they are applied right after the node is created or reused.
        val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
        val localMap = composer.currentCompositionLocalMap
        val columnModifier = ComposedModifierKt.c(composer, paddedContentModifier)
        val nodeConstructor = ComposeUiNode.Companion.Constructor
        // Composition does not continue past this check when the composer has no applier, so no
        // node is started without one.
        if (composer.applier == null) {
            // no applier available
            androidx.compose.runtime.v2_2.b()
            throw NullPointerException()
        }
        // On the first pass (inserting) a node is created from ComposeUiNode's constructor; on
        // later passes the node already at this position is reused, and the NodeUpdater calls
        // below bring its properties up to date.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        // Each NodeUpdater call pairs a value with the matching ComposeUiNode setter, so the
        // measure policy, locals, key hash and modifier reflect this pass.
        NodeUpdater.set(composer, columnPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
        NodeUpdater.set(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
        NodeUpdater.setCompositeKeyHash(composer, compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
        NodeUpdater.update(composer, ComposeUiNode.Companion.h)
        NodeUpdater.set(composer, columnModifier, ComposeUiNode.Companion.SetModifier)
        // title is emitted before subtitle between startReusableNode and endNode, so both become
        // children of this node, in that order.
        x6_2.c(title, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, titleTextStyle, composer, 0,
            0, 262142)
        x6_2.c(subtitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, subtitleTextStyle,
            composer, 0, 0, 262142)
        // Closes the text node; content emitted after this is its sibling in the scope, not its
        // child.
        composer.endNode()
        // The arrow is composed only when isArrowVisible; like the icon, each branch has its own
        // group key.
        if (isArrowVisible) {
            composer.startReplaceGroup(-2074654177)
            // Starts from the base Modifier, not from contentModifier, and is sized with arrowSize
            // from the same LocalSpacing.
            val arrowSizeModifier = SizeKt.n(modifier, composer.consume(spacingLocal).arrowSize)
            // Keyed on contentRef and isArrowCenteredVertically with a non-short-circuit or.
            // Example: flipping isArrowCenteredVertically from false to true builds
            // InfoCardArrowConstraints(contentRef, true), while an unchanged pair reuses the
            // stored block.
            val arrowChanged = composer.changed(contentRef) or composer.changed(isArrowCenteredVertically)
            var arrowConstraints = composer.rememberedValue()
            if (arrowChanged || arrowConstraints === empty) {
                arrowConstraints = InfoCardArrowConstraints(contentRef, isArrowCenteredVertically)
                composer.updateRememberedValue(arrowConstraints)
            }
            val arrowModifier = ConstraintLayoutScope.e(arrowSizeModifier, arrowRef, arrowConstraints as (Any?) -> Unit)
            // The arrow image comes from ic_disclousure_right on every pass; only its constraints
            // and whether it appears vary.
            androidx.compose.material3.q2_2.b(PainterLoader.load(R.drawable.ic_disclousure_right, composer, 6),
                null, arrowModifier, androidx.compose.ui.graphics.g0_2.h, composer, 3120, 0)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-2074134927)
            composer.endReplaceGroup()
        }
        // Closes the outer group opened right after scope.h(); the helper check below runs outside
        // it.
        composer.endReplaceGroup()
        // helpers changed while composing: notify after composition
        if (scope.b != previousHelpersHashCode) {
            // Reached only when scope.b differs from the value captured at the start; when they
            // are equal, nothing is recorded on this pass.
            val helpersCallback = onHelpersChanged
            androidx.compose.runtime.v0_2.a
            // recordSideEffect delays the call until the composition is applied, so
            // onHelpersChanged does not run while slots and nodes are still being written.
            composer.recordSideEffect(helpersCallback)
        }
    }
}
