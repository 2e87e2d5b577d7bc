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
     * Draws the icon, a row of optional tags, the title and subtitle column, and the arrow. The
     * tags row is constrained against contentRef, and the content is constrained against tagsRef.
     */
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // When this check passes, nothing below runs: no tags, no contentTracker write, no
        // callback.
        if ((changed and 3) == 2 && composer.t()) {
            composer.v()
            return
        }
        contentTracker.value = Unit
        // This is read before h() and the refs, so the comparison at the end catches changes from
        // this pass.
        val previousHelpersHashCode = scope.b
        scope.h()
        composer.L(-1499600132)
        // references for icon, tags row, content and arrow
        scope.g()
        val iconRef = scope.f()
        val tagsRef = scope.f()
        val contentRef = scope.f()
        // All four refs are taken on every pass, so tagsRef and arrowRef exist even when their
        // children draw nothing.
        val arrowRef = scope.f()
        val modifier = androidx.compose.ui.Modifier
        val empty = androidx.compose.runtime.Composer.Empty
        if (isIconVisible) {
            composer.L(-1499624871)
            val iconSizeModifier = SizeKt.n(modifier, composer.M(LocalSpacing.localSpacing).iconSize)
            var iconConstraints = composer.g()
            if (iconConstraints === empty) {
                // These constraints capture nothing, so the shared INSTANCE is stored once and
                // never rebuilt.
                iconConstraints = FillParentConstraints.INSTANCE
                composer.E(iconConstraints)
            }
            val iconModifier = ConstraintLayoutScope.e(iconSizeModifier, iconRef, iconConstraints as (Any?) -> Unit)
            androidx.compose.material3.q2_2.a(VectorLoader.load(icon, composer, 0), null, iconModifier,
                androidx.compose.ui.graphics.g0_2.h, composer, 3128, 0)
            composer.D()
        } else {
            composer.L(-1499181850)
            composer.D()
        }
        // The tags constraints capture only contentRef, so only a change there or the empty marker
        // replaces them.
        val tagsChanged = composer.K(contentRef)
        var tagsConstraints = composer.g()
        if (tagsChanged || tagsConstraints === empty) {
            tagsConstraints = SpreadLabelConstraints(contentRef)
            composer.E(tagsConstraints)
        }
        val tagsModifier = ConstraintLayoutScope.e(modifier, tagsRef, tagsConstraints as (Any?) -> Unit)
        // The tags row uses the same start and end insets as the content column below, so both
        // share their horizontal edges.
        val tagsStartPadding: Float
        if (isIconVisible) {
            composer.L(921483232)
            tagsStartPadding = composer.M(LocalSpacing.localSpacing).standardSpacing
        } else {
            composer.L(921484256)
            tagsStartPadding = composer.M(LocalSpacing.localSpacing).zeroSpacing
        }
        composer.D()
        val tagsEndPadding: Float
        if (isArrowVisible) {
            composer.L(921486624)
            tagsEndPadding = composer.M(LocalSpacing.localSpacing).standardSpacing
        } else {
            composer.L(921487648)
            tagsEndPadding = composer.M(LocalSpacing.localSpacing).zeroSpacing
        }
        composer.D()
        val spacingLocal = LocalSpacing.localSpacing
        // Unlike the content column, this row also passes bottomSpacing to its padding.
        val paddedTagsModifier = androidx.compose.foundation.layout.w1_2.j(tagsModifier, tagsStartPadding, 0.0f,
            tagsEndPadding, composer.M(spacingLocal).bottomSpacing, 2)
        androidx.compose.foundation.layout.e_2.a
        val rowPolicy = androidx.compose.foundation.layout.h2_2.a(
            androidx.compose.foundation.layout.e_2.g(composer.M(spacingLocal).rowSpacing),
            androidx.compose.ui.d_2.a_2.k, composer, 48)
        val rowHash = composer.w().hashCode()
        val rowLocalMap = composer.y()
        val rowModifier = ComposedModifierKt.c(composer, paddedTagsModifier)
        val nodeConstructor = ComposeUiNode.Companion.Constructor
        // Without it, v2_2.b() runs and the throw ends the pass before any tag is composed.
        if (composer.u() == null) {
            // no applier available
            androidx.compose.runtime.v2_2.b()
            throw NullPointerException()
        }
        composer.s()
        if (composer.n()) {
            composer.m(nodeConstructor)
        } else {
            composer.A()
        }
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
        // Each enabled tag becomes its own box node built with the same setters. The new, business
        // and logo entries are independent, so any mix can show.
        val topStart = androidx.compose.ui.d_2.a_2.a
        // When all three flags are false, the row node is still composed, with its padding and no
        // children.
        if (isNewContent) {
            composer.L(1562058532)
            val tagModifier = androidx.compose.foundation.layout.w1_2.g(
                TagModifiers.newContentBackground(modifier, null, composer, 1),
                composer.M(spacingLocal).standardSpacing, composer.M(spacingLocal).tagVerticalSpacing)
            val boxPolicy = androidx.compose.foundation.layout.l_2.d(topStart, false)
            val boxHash = composer.w().hashCode()
            val boxLocalMap = composer.y()
            val boxModifier = ComposedModifierKt.c(composer, tagModifier)
            if (composer.u() == null) {
                androidx.compose.runtime.v2_2.b()
                throw NullPointerException()
            }
            composer.s()
            if (composer.n()) {
                composer.m(nodeConstructor)
            } else {
                composer.A()
            }
            NodeUpdater.set(composer, boxPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, boxLocalMap, setLocalMap)
            androidx.camera.core.impl.k0_2.i(boxHash, composer, setHash, composer, updateNode)
            NodeUpdater.set(composer, boxModifier, setModifier)
            composer.M(LocalStrings.localStrings)
            // Locale.ROOT keeps the upper-casing independent of the device locale; this yields
            // NOVITÀ.
            val newLabel = "Novit\u00e0".uppercase(Locale.ROOT)
            composer.M(LocalTypography.localTypography).tag
            x6_2.b(newLabel, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                TextAppearance.copy(AppTypography.Tag.style(composer), androidx.compose.ui.graphics.g0_2.d, 0L,
                    null, null, 0L, 0L, null, null, 16777214), composer, 0, 0, 131070)
            composer.J()
            composer.D()
        } else {
            composer.L(1179700866)
            composer.D()
        }
        if (isForPIVAAndPMI) {
            composer.L(1562077706)
            val tagModifier = androidx.compose.foundation.layout.w1_2.g(
                ComposedModifierKt.a(modifier, TagBackgroundFactory(0)),
                composer.M(spacingLocal).standardSpacing, composer.M(spacingLocal).tagVerticalSpacing)
            val boxPolicy = androidx.compose.foundation.layout.l_2.d(topStart, false)
            val boxHash = composer.w().hashCode()
            val boxLocalMap = composer.y()
            val boxModifier = ComposedModifierKt.c(composer, tagModifier)
            if (composer.u() == null) {
                androidx.compose.runtime.v2_2.b()
                throw NullPointerException()
            }
            composer.s()
            if (composer.n()) {
                composer.m(nodeConstructor)
            } else {
                composer.A()
            }
            NodeUpdater.set(composer, boxPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, boxLocalMap, setLocalMap)
            androidx.camera.core.impl.k0_2.i(boxHash, composer, setHash, composer, updateNode)
            NodeUpdater.set(composer, boxModifier, setModifier)
            composer.M(LocalStrings.localStrings)
            // Locale.ROOT gives P.IVA E PMI whatever the device locale.
            val businessLabel = "P.iva e pmi".uppercase(Locale.ROOT)
            composer.M(LocalTypography.localTypography).tag
            x6_2.b(businessLabel, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                TextAppearance.copy(AppTypography.Tag.style(composer), androidx.compose.ui.graphics.g0_2.b, 0L,
                    null, null, 0L, 0L, null, null, 16777214), composer, 0, 0, 131070)
            composer.J()
            composer.D()
        } else {
            composer.L(1180301026)
            composer.D()
        }
        // The logo is passed no modifier of its own and follows any tags in the row.
        if (isTimBusinessLogoVisible) {
            composer.L(1180367366)
            androidx.compose.material3.q2_2.b(
                PainterLoader.load(R.drawable.ic_tim_business_expanded_logo, composer, 6), null, null,
                androidx.compose.ui.graphics.g0_2.h, composer, 3120, 4)
            composer.D()
        } else {
            composer.L(1180578786)
            composer.D()
        }
        composer.J()
        // Besides the icon and arrow inputs, tagsRef is also tracked, so a new tags ref replaces
        // the content constraints. Plain or runs every check.
        val contentChanged = composer.K(iconRef) or composer.d(isArrowVisible) or composer.K(arrowRef) or
            composer.K(tagsRef)
        var contentConstraints = composer.g()
        if (contentChanged || contentConstraints === empty) {
            contentConstraints = AnchoredConstraints(iconRef, isArrowVisible, arrowRef, tagsRef)
            composer.E(contentConstraints)
        }
        val contentModifier = ConstraintLayoutScope.e(modifier, contentRef, contentConstraints as (Any?) -> Unit)
        // A side gets standardSpacing only when the icon or arrow occupies it, matching the tags
        // row insets.
        val contentStartPadding: Float
        if (isIconVisible) {
            composer.L(921556928)
            contentStartPadding = composer.M(spacingLocal).standardSpacing
        } else {
            composer.L(921557952)
            contentStartPadding = composer.M(spacingLocal).zeroSpacing
        }
        composer.D()
        val contentEndPadding: Float
        if (isArrowVisible) {
            composer.L(921560320)
            contentEndPadding = composer.M(spacingLocal).standardSpacing
        } else {
            composer.L(921561344)
            contentEndPadding = composer.M(spacingLocal).zeroSpacing
        }
        composer.D()
        val paddedContentModifier = androidx.compose.foundation.layout.w1_2.j(contentModifier, contentStartPadding,
            0.0f, contentEndPadding, 0.0f, 10)
        val columnPolicy = androidx.compose.foundation.layout.v_2.a(
            androidx.compose.foundation.layout.e_2.g(composer.M(spacingLocal).standardSpacing),
            androidx.compose.ui.d_2.a_2.m, composer, 0)
        val columnHash = composer.w().hashCode()
        val columnLocalMap = composer.y()
        val columnModifier = ComposedModifierKt.c(composer, paddedContentModifier)
        if (composer.u() == null) {
            androidx.compose.runtime.v2_2.b()
            throw NullPointerException()
        }
        composer.s()
        if (composer.n()) {
            composer.m(nodeConstructor)
        } else {
            composer.A()
        }
        NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
        NodeUpdater.set(composer, columnLocalMap, setLocalMap)
        androidx.camera.core.impl.k0_2.i(columnHash, composer, setHash, composer, updateNode)
        NodeUpdater.set(composer, columnModifier, setModifier)
        // Title then subtitle, in this order, spaced by standardSpacing.
        x6_2.c(title, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, titleTextStyle, composer, 0,
            0, 262142)
        x6_2.c(subtitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, subtitleTextStyle,
            composer, 0, 0, 262142)
        composer.J()
        // When the arrow is hidden, both the tags row and the content get zeroSpacing at the end.
        if (isArrowVisible) {
            composer.L(-1495970746)
            val arrowSizeModifier = SizeKt.n(modifier, composer.M(spacingLocal).arrowSize)
            // A change to isArrowCenteredVertically or contentRef replaces the stored arrow
            // constraints.
            val arrowChanged = composer.d(isArrowCenteredVertically) or composer.K(contentRef)
            var arrowConstraints = composer.g()
            if (arrowChanged || arrowConstraints === empty) {
                arrowConstraints = BusinessArrowConstraints(contentRef, isArrowCenteredVertically)
                composer.E(arrowConstraints)
            }
            val arrowModifier = ConstraintLayoutScope.e(arrowSizeModifier, arrowRef, arrowConstraints as (Any?) -> Unit)
            androidx.compose.material3.q2_2.b(PainterLoader.load(R.drawable.ic_disclousure_right, composer, 6),
                null, arrowModifier, androidx.compose.ui.graphics.g0_2.h, composer, 3120, 0)
            composer.D()
        } else {
            composer.L(-1495407290)
            composer.D()
        }
        composer.D()
        // helpers changed while composing: notify after composition
        if (scope.b != previousHelpersHashCode) {
            // The callback is registered only when scope.b differs from the value read at the
            // start of this pass.
            val helpersCallback = onHelpersChanged
            androidx.compose.runtime.v0_2.a
            composer.z(helpersCallback)
        }
    }
}
