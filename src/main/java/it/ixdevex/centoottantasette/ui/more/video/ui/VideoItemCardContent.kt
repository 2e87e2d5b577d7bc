/*
 * Draws a video card's inner content as a ConstraintLayout written out in the Composer's own
 * calls. Each run of invoke reads its remembered slots in a fixed order: a Measurer, a
 * ConstraintLayoutScope, a remeasure flag, an inline constraint set, a content tracker, the
 * measure policy, a reset lambda and a semantics lambda. These objects are shared. The measure
 * policy, the reset lambda and the content lambda hold the same flag, scope, set or tracker, and
 * the private layout helper hands the policy and content to MultiMeasureLayout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package it.ixdevex.centoottantasette.ui.more.video.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import composables.ComposableLambdas
import app.theme.Dimensions
import app.theme.SpacingTokens
import java.text.SimpleDateFormat

class VideoItemCardContent(
    val imageUrl: String,
    val title: String,
    val context: Context,
    val dateFormat: SimpleDateFormat,
    val date: String
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(cardScope: ColumnScope, composer: Composer, changed: Int) {
        // When bits 0x11 of changed come out as exactly 16, the parameters count as unchanged; if
        // the composer then allows a skip, the body is replaced by skipToGroupEnd.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val modifier = Modifier.fillMaxWidth(1.0f).padding(
                (composer.consume(SpacingTokens.LocalSpacing) as Dimensions).contentPadding
            )
            // This group is opened here and closed at the end of the body, and the nested empty
            // group keeps the group structure the same on every run.
            composer.startReplaceGroup(-1003410150)
            composer.startReplaceGroup(212064437)
            composer.endReplaceGroup()
            val density = composer.consume(LocalDensity)
            // Composer.Empty marks a slot that has never been filled, so each object below is
            // built only on the first run and read back afterwards.
            val empty = Composer.Empty
            // Inlined ConstraintLayout: its measurer, scope, states and constraint set are remembered in the composition
            var measurerSlot = composer.rememberedValue()
            if (measurerSlot == empty) {
                measurerSlot = Measurer(density)
                composer.updateRememberedValue(measurerSlot)
            }
            val measurer = measurerSlot as Measurer
            var scopeSlot = composer.rememberedValue()
            if (scopeSlot == empty) {
                scopeSlot = ConstraintLayoutScope()
                composer.updateRememberedValue(scopeSlot)
            }
            val layoutScope = scopeSlot as ConstraintLayoutScope
            var remeasureSlot = composer.rememberedValue()
            if (remeasureSlot == empty) {
                remeasureSlot = androidx.compose.runtime.mutableStateOf(false)
                composer.updateRememberedValue(remeasureSlot)
            }
            val needsRemeasure = remeasureSlot as MutableState<Boolean>
            var constraintSetSlot = composer.rememberedValue()
            if (constraintSetSlot == empty) {
                constraintSetSlot = ConstraintSetForInlineDsl(layoutScope)
                composer.updateRememberedValue(constraintSetSlot)
            }
            val constraintSet = constraintSetSlot as ConstraintSetForInlineDsl

            var trackerSlot = composer.rememberedValue()
            if (trackerSlot == empty) {
                // neverEqualPolicy makes every write of Unit count as a change, so setting this
                // state invalidates whatever read it even though the value never differs.
                val tracker = mutableStateOf(Unit, neverEqualPolicy())
                composer.updateRememberedValue(tracker)
                trackerSlot = tracker
            }
            val contentTracker = trackerSlot as MutableState<Unit>

            // `or` evaluates both calls, so the composer's changed slots are read in the same
            // order on every run. The constant 257 reports a change only on the first run, which
            // leaves a new measurer instance as the usual reason to rebuild the policy.
            val measurerChanged = composer.changedInstance(measurer) or composer.changed(257)
            var measurePolicySlot = composer.rememberedValue()
            if (measurerChanged || measurePolicySlot == empty) {
                measurePolicySlot = VideoItemConstraintMeasurePolicy(needsRemeasure, measurer, constraintSet, contentTracker)
                composer.updateRememberedValue(measurePolicySlot)
            }
            val measurePolicy = measurePolicySlot as MeasurePolicy

            var resetSlot = composer.rememberedValue()
            if (resetSlot == empty) {
                // It is built once, so it keeps the same remeasure flag and constraint set for the
                // life of this composition.
                resetSlot = VideoItemRemeasureRequest(needsRemeasure, constraintSet)
                composer.updateRememberedValue(resetSlot)
            }
            val onReset = resetSlot as () -> Unit

            val measurerChangedForSemantics = composer.changedInstance(measurer)
            var semanticsSlot = composer.rememberedValue()
            if (measurerChangedForSemantics || semanticsSlot == empty) {
                // It is rebuilt when a different measurer instance arrives, so the semantics refer
                // to the same measurer as the current measure policy.
                semanticsSlot = VideoItemSemanticsLambda(measurer)
                composer.updateRememberedValue(semanticsSlot)
            }

            // The content lambda is remembered under a fixed key and captures the card's fields;
            // 48 and 0 are passed along, but the layout helper does not read them.
            layout(
                modifier.semantics(false, semanticsSlot as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit),
                ComposableLambdas.remember(
                    1200550679,
                    VideoItemContentLambda(
                        contentTracker,
                        layoutScope,
                        onReset,
                        imageUrl,
                        title,
                        context,
                        dateFormat,
                        date
                    ).content,
                    composer
                ),
                measurePolicy,
                composer,
                48,
                0
            )

            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}

/**
 * MultiMeasureLayout(modifier, content, measurePolicy) called in the Composer's form, as the compiled
 * card content does: the constraint measurer may measure a child more than once in a pass.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
private fun layout(modifier: Modifier, content: Any, measurePolicy: MeasurePolicy, composer: Composer, changed: Int, defaults: Int) {
    (@Composable {
        // The lambda runs directly with the caller's composer and a changed value of 0, so
        // MultiMeasureLayout emits its node inside the group that invoke opened.
        MultiMeasureLayout(modifier, content as @Composable () -> Unit, measurePolicy)
    } as Function2<Composer, Int, Any?>).invoke(composer, 0)
}
