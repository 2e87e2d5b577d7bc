/*
 * Background drawn behind a swipeable row: it reads a progress value from the dismiss state and
 * builds three nested layout nodes, the innermost of which holds the delete label. The size of the
 * middle node follows that progress, and the label appears only once progress passes 0.3. The
 * delete callback is remembered for each onDelete instance. startToEnd is passed to the inner
 * node's modifier together with that callback, and it also chooses the inner node's horizontal
 * alignment. Spacing values come from ThemeLocals.LocalSpacing and are read again at each use.
 */
package it.ixdevex.centoottantasette.ui.lineselect

import androidx.compose.ui.node.ApplyOnDeactivatedNodeAssertion
import androidx.camera.core.impl.k0_2
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.w1_2
import androidx.compose.material3.d5_2
import androidx.compose.material3.x6_2
import androidx.compose.runtime.v2_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.graphics.g0_2
import androidx.compose.ui.node.ComposeUiNode
import app.helpers.ModifierExtensions
import theme.Spacing
import theme.ThemeLocals

class SwipeDeleteBackground(
    val dismissState: d5_2,
    val startToEnd: Boolean,
    val onDelete: kotlin.Function0<*>
) : kotlin.Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as androidx.compose.runtime.Composer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Progress is the dismiss state's value, passed along with bounds 0 and 1; it drives
            // both the middle node's size and the label threshold below.
            val progress = tk.h_2.B((dismissState.a.g.getValue() as Number).toFloat(), 0.0f, 1.0f)
            // The same modifier value serves as the outer node's modifier and as the base of the
            // inner node's button modifier.
            val fillMaxSize = SizeKt.c
            val outerPolicy = androidx.compose.foundation.layout.l_2.d(androidx.compose.ui.Alignment.TopStart, false)
            val outerHash = composer.compositeKeyHashCode.hashCode()
            val outerLocals = composer.currentCompositionLocalMap
            val outerModifier = ComposedModifierKt.c(composer, fillMaxSize)
            val constructor = ComposeUiNode.Companion.Constructor
            if (composer.applier == null) {
                v2_2.b()
                throw NullPointerException()
            }
            // For the outer node, createNode runs only while inserting; later passes reuse the
            // node already in the slot table.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            ak.b0_2.B(composer, outerPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            ak.b0_2.B(composer, outerLocals, setLocals)
            val setHash = ComposeUiNode.Companion.SetCompositeKeyHash
            ak.b0_2.u(composer, outerHash, setHash)
            val applyHash = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
            ak.b0_2.z(composer, applyHash)
            val setModifier = ComposeUiNode.Companion.SetModifier
            ak.b0_2.B(composer, outerModifier, setModifier)

            // The middle node's modifier is built from progress, so its size follows the swipe
            // while progress changes.
            val revealModifier = SizeKt.h(SizeKt.d(SizeKt.b, progress), 0.0f, 200f, 1)
            val localSpacing = ThemeLocals.LocalSpacing
            // Modifiers are chained in this order: the one sized by progress, then contentPadding,
            // then CenterEnd alignment in the outer node's scope, then clipContent.
            val paddedModifier = w1_2.f(revealModifier, (composer.consume(localSpacing) as Spacing).contentPadding)
            val centerAlignment = androidx.compose.ui.Alignment.CenterEnd
            val alignedModifier = ModifierExtensions.clipContent(BoxScopeInstance.a.a(paddedModifier, centerAlignment))
            val columnArrangement = androidx.compose.foundation.layout.e_2.c
            val horizontalAlignment = androidx.compose.ui.Alignment.Start
            val columnPolicy = androidx.compose.foundation.layout.v_2.a(columnArrangement, horizontalAlignment, composer, 0)
            val columnHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = ComposedModifierKt.c(composer, alignedModifier)
            if (composer.applier == null) {
                v2_2.b()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            ak.b0_2.B(composer, columnPolicy, setMeasurePolicy)
            ak.b0_2.B(composer, columnLocals, setLocals)
            k0_2.i(columnHash, composer, setHash, composer, applyHash)
            ak.b0_2.B(composer, columnModifier, setModifier)

            // The inner node gets a background shaped with the theme's cornerRadius, with
            // buttonPadding added after it.
            val buttonModifier = w1_2.f(
                ModifierExtensions.shapedBackground(
                    fillMaxSize,
                    i1.f_2.a((composer.consume(localSpacing) as Spacing).cornerRadius),
                    composer,
                    0
                ),
                (composer.consume(localSpacing) as Spacing).buttonPadding
            )
            val deleteAction = onDelete
            val actionChanged = composer.changed(deleteAction)
            var rememberedClick = composer.rememberedValue()
            // DeleteClickAction is rebuilt only when onDelete has changed or the slot is still
            // Empty, so the inner modifier keeps the same callback instance across recompositions.
            if (actionChanged || rememberedClick === androidx.compose.runtime.Composer.Empty) {
                rememberedClick = DeleteClickAction(deleteAction)
                composer.updateRememberedValue(rememberedClick)
            }
            val onClick = rememberedClick as kotlin.Function0<*>
            val enabled = startToEnd
            val clickableModifier = androidx.compose.foundation.t_2.b(buttonModifier, enabled, null, onClick, 14)
            // When startToEnd is false the inner content aligns to End; otherwise it aligns to
            // Start, like the middle node.
            val rowPolicy = androidx.compose.foundation.layout.v_2.a(
                androidx.compose.foundation.layout.e_2.d,
                if (!enabled) androidx.compose.ui.Alignment.End else horizontalAlignment,
                composer,
                6
            )
            val rowHash = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val rowModifier = ComposedModifierKt.c(composer, clickableModifier)
            if (composer.applier == null) {
                v2_2.b()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            ak.b0_2.B(composer, rowPolicy, setMeasurePolicy)
            ak.b0_2.B(composer, rowLocals, setLocals)
            k0_2.i(rowHash, composer, setHash, composer, applyHash)
            ak.b0_2.B(composer, rowModifier, setModifier)
            // The label only shows once the swipe is far enough
            if (progress > 0.3f) {
                composer.startReplaceGroup(-1330845606)
                val textColor = g0_2.d
                val textPadding = (composer.consume(localSpacing) as Spacing).contentPadding
                x6_2.b(
                    "Elimina", w1_2.f(androidx.compose.ui.Modifier, textPadding), textColor, 0L, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, composer, 390, 0, 262136
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1330608394)
                composer.endReplaceGroup()
            }
            // These calls close the inner, middle and outer nodes in that order, matching the
            // three startReusableNode calls.
            composer.endNode()
            composer.endNode()
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return kotlin.Unit
    }
}
