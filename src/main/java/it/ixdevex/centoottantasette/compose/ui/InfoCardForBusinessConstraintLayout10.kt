/*
 * Composes a business variant of the info card inside a ConstraintLayoutScope from four values
 * taken from scope.f(): an optional icon, a node holding up to two uppercase text tags and a logo,
 * a node holding the title and subtitle, and an optional trailing arrow. The tag block captures
 * contentRef, while the content block captures iconRef, isArrowVisible, arrowRef and tagsRef, so
 * the two blocks refer to each other's values; each block is remembered and rebuilt only when a
 * captured value changes. contentTracker is written first, and onHelpersChanged is recorded as a
 * deferred side effect when scope.b ends up different from its starting value.
 */
@file:Suppress("UNCHECKED_CAST")

package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.x6_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.constraintlayout.compose.ConstraintLayoutScope
import it.ixdevex.centoottantasette.R
import java.util.Locale
import kotlin.jvm.internal.Lambda
import modifiers.TagBackgroundFactory
import modifiers.TagModifiers
import resources.PainterLoader
import resources.VectorLoader
import textstyle.TextAppearance
import theme.AppTypography
import theme.LocalSpacing
import theme.LocalStrings
import theme.LocalTypography
import updater.NodeUpdater

/**
 * Every field is a read-only val, so flags, texts and styles are fixed for one instance;
 * isNewContent, isForPIVAAndPMI and the logo flag each switch one child of the tag node
 * independently.
 */
class InfoCardForBusinessConstraintLayout10(
    private val contentTracker: androidx.compose.runtime.MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isIconVisible: Boolean,
    private val icon: Int,
    private val isArrowVisible: Boolean,
    private val isArrowCenteredVertically: Boolean,
    private val isNewContent: Boolean,
    private val isForPIVAAndPMI: Boolean,
    private val isTimBusinessLogoVisible: Boolean,
    private val title: androidx.compose.ui.text.AnnotatedString,
    private val titleTextStyle: TextAppearance,
    private val subtitle: androidx.compose.ui.text.AnnotatedString,
    private val subtitleTextStyle: TextAppearance
) : Lambda<Unit>(2), (androidx.compose.runtime.Composer, Int) -> Unit {

    /**
     * Only the low two bits of changed are tested. Example: changed = 2 or 6 with a skipping
     * composer returns at once, leaving contentTracker, scope.b and all nodes from the previous
     * pass untouched.
     */
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Written before any other work on each pass that is not skipped; the business measure
        // policy in this package reads a MutableState<Unit> passed under this name while
        // measuring.
        contentTracker.value = Unit
        // Captured before scope.h() and scope.g() run; only this copy is compared with scope.b
        // after the outer group closes.
        val previousHelpersHashCode = scope.b
        scope.h()
        composer.startReplaceGroup(-1499600132)
        // references for icon, tags row, content and arrow
        scope.g()
        // Four values taken in a fixed order (iconRef, tagsRef, contentRef, arrowRef); they serve
        // as arguments to ConstraintLayoutScope.e and as keys for composer.changed.
        val iconRef = scope.f()
        val tagsRef = scope.f()
        val contentRef = scope.f()
        val arrowRef = scope.f()
        val modifier = androidx.compose.ui.Modifier
        val empty = androidx.compose.runtime.Composer.Empty
        // Separate group keys for the shown branch and the empty branch keep the icon's slots from
        // being matched against the next slots when isIconVisible flips.
        if (isIconVisible) {
            composer.startReplaceGroup(-1499624871)
            val iconSizeModifier = SizeKt.n(modifier, composer.consume(LocalSpacing.localSpacing).iconSize)
            // FillParentConstraints.INSTANCE captures no values, so it is stored on the first pass
            // only and reused afterwards.
            var iconConstraints = composer.rememberedValue()
            if (iconConstraints === empty) {
                iconConstraints = FillParentConstraints.INSTANCE
                composer.updateRememberedValue(iconConstraints)
            }
            val iconModifier = ConstraintLayoutScope.e(iconSizeModifier, iconRef, iconConstraints as (Any?) -> Unit)
            androidx.compose.material3.q2_2.a(VectorLoader.load(icon, composer, 0), null, iconModifier,
                androidx.compose.ui.graphics.g0_2.h, composer, 3128, 0)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1499181850)
            composer.endReplaceGroup()
        }
        // contentRef can be used here, before the content node is emitted, because all four values
        // were taken at the top; the tag block is keyed on contentRef alone, so the tag and logo
        // flags never rebuild it.
        val tagsChanged = composer.changed(contentRef)
        var tagsConstraints = composer.rememberedValue()
        if (tagsChanged || tagsConstraints === empty) {
            tagsConstraints = SpreadLabelConstraints(contentRef)
            composer.updateRememberedValue(tagsConstraints)
        }
        val tagsModifier = ConstraintLayoutScope.e(modifier, tagsRef, tagsConstraints as (Any?) -> Unit)
        // The tag node follows the same start/end rule as the content node: standardSpacing when
        // the icon or arrow is shown, zeroSpacing otherwise. Example: icon hidden and arrow shown
        // gives zeroSpacing at the start and standardSpacing at the end.
        val tagsStartPadding: Float
        if (isIconVisible) {
            composer.startReplaceGroup(921483232)
            tagsStartPadding = composer.consume(LocalSpacing.localSpacing).standardSpacing
        } else {
            composer.startReplaceGroup(921484256)
            tagsStartPadding = composer.consume(LocalSpacing.localSpacing).zeroSpacing
        }
        composer.endReplaceGroup()
        val tagsEndPadding: Float
        if (isArrowVisible) {
            composer.startReplaceGroup(921486624)
            tagsEndPadding = composer.consume(LocalSpacing.localSpacing).standardSpacing
        } else {
            composer.startReplaceGroup(921487648)
            tagsEndPadding = composer.consume(LocalSpacing.localSpacing).zeroSpacing
        }
        composer.endReplaceGroup()
        val spacingLocal = LocalSpacing.localSpacing
        // Unlike the content node's call, which passes 0.0f in the fifth position with 10 last,
        // this one passes bottomSpacing from LocalSpacing there, with 2 as the last argument.
        val paddedTagsModifier = androidx.compose.foundation.layout.w1_2.j(tagsModifier, tagsStartPadding, 0.0f,
            tagsEndPadding, composer.consume(spacingLocal).bottomSpacing, 2)
        androidx.compose.foundation.layout.e_2.a
        // rowPolicy uses rowSpacing and Alignment.CenterVertically, so the tag node's policy
        // differs from the content node's, which uses standardSpacing and Alignment.Start.
        val rowPolicy = androidx.compose.foundation.layout.h2_2.a(
            androidx.compose.foundation.layout.e_2.g(composer.consume(spacingLocal).rowSpacing),
            androidx.compose.ui.Alignment.CenterVertically, composer, 48)
        // Hash, local map and modifier are captured before the node starts and applied right after
        // the node is created or reused.
        val rowHash = composer.compositeKeyHashCode.hashCode()
        val rowLocalMap = composer.currentCompositionLocalMap
        val rowModifier = ComposedModifierKt.c(composer, paddedTagsModifier)
        val nodeConstructor = ComposeUiNode.Companion.Constructor
        // Composition stops at this check when there is no applier, so no node is opened without
        // one.
        if (composer.applier == null) {
            // no applier available
            androidx.compose.runtime.v2_2.b()
            throw NullPointerException()
        }
        // The first pass creates the tag node; later passes reuse the node already at this
        // position and refresh it through NodeUpdater.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        // The setters are kept in locals because the two tag boxes and the content node use them
        // again.
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
        val setLocalMap = ComposeUiNode.Companion.SetResolvedCompositionLocals
        NodeUpdater.set(composer, rowLocalMap, setLocalMap)
        val rowHashValue: Int? = rowHash
        val setHash = ComposeUiNode.Companion.SetCompositeKeyHash
        NodeUpdater.setCompositeKeyHash(composer, rowHashValue, setHash)
        val updateNode = ComposeUiNode.Companion.h
        NodeUpdater.update(composer, updateNode)
        val setModifier = ComposeUiNode.Companion.SetModifier
        NodeUpdater.set(composer, rowModifier, setModifier)
        // Alignment shared by the policies of both tag boxes.
        val topStart = androidx.compose.ui.Alignment.TopStart
        // Each tag is its own node nested in the tag node, and children follow emission order: the
        // new-content tag, then the business tag, then the logo. With all three flags false, the
        // tag node is still emitted, with no children.
        if (isNewContent) {
            composer.startReplaceGroup(1562058532)
            // The background comes from TagModifiers.newContentBackground on the base Modifier,
            // along with standardSpacing and tagVerticalSpacing from LocalSpacing.
            val tagModifier = androidx.compose.foundation.layout.w1_2.g(
                TagModifiers.newContentBackground(modifier, null, composer, 1),
                composer.consume(spacingLocal).standardSpacing, composer.consume(spacingLocal).tagVerticalSpacing)
            val boxPolicy = androidx.compose.foundation.layout.l_2.d(topStart, false)
            val boxHash = composer.compositeKeyHashCode.hashCode()
            val boxLocalMap = composer.currentCompositionLocalMap
            val boxModifier = ComposedModifierKt.c(composer, tagModifier)
            // The same applier check as for the tag node, repeated for each nested node.
            if (composer.applier == null) {
                androidx.compose.runtime.v2_2.b()
                throw NullPointerException()
            }
            // Created on insert and reused otherwise; the box nests inside the tag node because
            // that node's endNode comes later.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, boxPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, boxLocalMap, setLocalMap)
            androidx.camera.core.impl.k0_2.i(boxHash, composer, setHash, composer, updateNode)
            NodeUpdater.set(composer, boxModifier, setModifier)
            composer.consume(LocalStrings.localStrings)
            // Locale.ROOT keeps the uppercase result independent of the device language; under a
            // Turkish default locale, for example, a lowercase i would otherwise become a dotted
            // capital.
            val newLabel = "Novit\u00e0".uppercase(Locale.ROOT)
            composer.consume(LocalTypography.localTypography).tag
            // The label style is AppTypography.Tag.style copied with g0_2.d; the business tag
            // passes g0_2.b in that position, which is the only difference in how the two labels
            // are styled.
            x6_2.b(newLabel, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                TextAppearance.copy(AppTypography.Tag.style(composer), androidx.compose.ui.graphics.g0_2.d, 0L,
                    null, null, 0L, 0L, null, null, 16777214), composer, 0, 0, 131070)
            // Closes the new-content box; the next node emitted becomes its sibling inside the tag
            // node.
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1179700866)
            composer.endReplaceGroup()
        }
        if (isForPIVAAndPMI) {
            composer.startReplaceGroup(1562077706)
            // This background comes from a composed modifier built by TagBackgroundFactory(0)
            // rather than from TagModifiers, with the same standardSpacing and tagVerticalSpacing.
            val tagModifier = androidx.compose.foundation.layout.w1_2.g(
                ComposedModifierKt.a(modifier, TagBackgroundFactory(0)),
                composer.consume(spacingLocal).standardSpacing, composer.consume(spacingLocal).tagVerticalSpacing)
            val boxPolicy = androidx.compose.foundation.layout.l_2.d(topStart, false)
            val boxHash = composer.compositeKeyHashCode.hashCode()
            val boxLocalMap = composer.currentCompositionLocalMap
            val boxModifier = ComposedModifierKt.c(composer, tagModifier)
            if (composer.applier == null) {
                androidx.compose.runtime.v2_2.b()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, boxPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, boxLocalMap, setLocalMap)
            androidx.camera.core.impl.k0_2.i(boxHash, composer, setHash, composer, updateNode)
            NodeUpdater.set(composer, boxModifier, setModifier)
            composer.consume(LocalStrings.localStrings)
            // Uppercased with Locale.ROOT for the same reason as the first tag, so its letters do
            // not depend on the device locale.
            val businessLabel = "P.iva e pmi".uppercase(Locale.ROOT)
            composer.consume(LocalTypography.localTypography).tag
            x6_2.b(businessLabel, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                TextAppearance.copy(AppTypography.Tag.style(composer), androidx.compose.ui.graphics.g0_2.b, 0L,
                    null, null, 0L, 0L, null, null, 16777214), composer, 0, 0, 131070)
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1180301026)
            composer.endReplaceGroup()
        }
        // The logo gets no constraint or size modifier; like the tags, it is laid out by the tag
        // node's rowPolicy.
        if (isTimBusinessLogoVisible) {
            composer.startReplaceGroup(1180367366)
            androidx.compose.material3.q2_2.b(
                PainterLoader.load(R.drawable.ic_tim_business_expanded_logo, composer, 6), null, null,
                androidx.compose.ui.graphics.g0_2.h, composer, 3120, 4)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1180578786)
            composer.endReplaceGroup()
        }
        // Closes the tag node; the content node below is its sibling in the ConstraintLayoutScope.
        composer.endNode()
        // All four changed() calls run on every pass because or does not short-circuit; each uses
        // its own slot, so dropping one would misalign the rest. Example: toggling a tag flag
        // leaves this block alone, but a new tagsRef or a flip of isArrowVisible builds a new
        // AnchoredConstraints.
        val contentChanged = composer.changed(iconRef) or composer.changed(isArrowVisible) or composer.changed(arrowRef) or
            composer.changed(tagsRef)
        var contentConstraints = composer.rememberedValue()
        if (contentChanged || contentConstraints === empty) {
            contentConstraints = AnchoredConstraints(iconRef, isArrowVisible, arrowRef, tagsRef)
            composer.updateRememberedValue(contentConstraints)
        }
        val contentModifier = ConstraintLayoutScope.e(modifier, contentRef, contentConstraints as (Any?) -> Unit)
        // Uses the same rule as the tag values above, so the tag node and the content node get
        // identical start and end values.
        val contentStartPadding: Float
        if (isIconVisible) {
            composer.startReplaceGroup(921556928)
            contentStartPadding = composer.consume(spacingLocal).standardSpacing
        } else {
            composer.startReplaceGroup(921557952)
            contentStartPadding = composer.consume(spacingLocal).zeroSpacing
        }
        composer.endReplaceGroup()
        val contentEndPadding: Float
        if (isArrowVisible) {
            composer.startReplaceGroup(921560320)
            contentEndPadding = composer.consume(spacingLocal).standardSpacing
        } else {
            composer.startReplaceGroup(921561344)
            contentEndPadding = composer.consume(spacingLocal).zeroSpacing
        }
        composer.endReplaceGroup()
        val paddedContentModifier = androidx.compose.foundation.layout.w1_2.j(contentModifier, contentStartPadding,
            0.0f, contentEndPadding, 0.0f, 10)
        // The content node's policy uses standardSpacing and Alignment.Start.
        val columnPolicy = androidx.compose.foundation.layout.v_2.a(
            androidx.compose.foundation.layout.e_2.g(composer.consume(spacingLocal).standardSpacing),
            androidx.compose.ui.Alignment.Start, composer, 0)
        val columnHash = composer.compositeKeyHashCode.hashCode()
        val columnLocalMap = composer.currentCompositionLocalMap
        val columnModifier = ComposedModifierKt.c(composer, paddedContentModifier)
        if (composer.applier == null) {
            androidx.compose.runtime.v2_2.b()
            throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
        NodeUpdater.set(composer, columnLocalMap, setLocalMap)
        androidx.camera.core.impl.k0_2.i(columnHash, composer, setHash, composer, updateNode)
        NodeUpdater.set(composer, columnModifier, setModifier)
        // title and then subtitle become the content node's children, in that order.
        x6_2.c(title, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, titleTextStyle, composer, 0,
            0, 262142)
        x6_2.c(subtitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, subtitleTextStyle,
            composer, 0, 0, 262142)
        // Closes the content node; the arrow below is its sibling.
        composer.endNode()
        // The arrow is composed only when isArrowVisible, and its image is ic_disclousure_right on
        // every pass.
        if (isArrowVisible) {
            composer.startReplaceGroup(-1495970746)
            val arrowSizeModifier = SizeKt.n(modifier, composer.consume(spacingLocal).arrowSize)
            // Keyed on isArrowCenteredVertically and contentRef. Example: an unchanged pair keeps
            // the stored BusinessArrowConstraints, while flipping the flag builds a new one.
            val arrowChanged = composer.changed(isArrowCenteredVertically) or composer.changed(contentRef)
            var arrowConstraints = composer.rememberedValue()
            if (arrowChanged || arrowConstraints === empty) {
                arrowConstraints = BusinessArrowConstraints(contentRef, isArrowCenteredVertically)
                composer.updateRememberedValue(arrowConstraints)
            }
            val arrowModifier = ConstraintLayoutScope.e(arrowSizeModifier, arrowRef, arrowConstraints as (Any?) -> Unit)
            androidx.compose.material3.q2_2.b(PainterLoader.load(R.drawable.ic_disclousure_right, composer, 6),
                null, arrowModifier, androidx.compose.ui.graphics.g0_2.h, composer, 3120, 0)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1495407290)
            composer.endReplaceGroup()
        }
        // Closes the outer group opened after scope.h(); the helper check sits outside it.
        composer.endReplaceGroup()
        // helpers changed while composing: notify after composition
        if (scope.b != previousHelpersHashCode) {
            // Reached only when scope.b differs from the value captured at the start of the pass.
            val helpersCallback = onHelpersChanged
            androidx.compose.runtime.v0_2.a
            // recordSideEffect delays onHelpersChanged until the composition is applied, so it
            // runs after the nodes above have been written.
            composer.recordSideEffect(helpersCallback)
        }
    }
}
