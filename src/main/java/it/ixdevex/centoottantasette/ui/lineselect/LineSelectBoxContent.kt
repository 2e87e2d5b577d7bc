/*
 * Composable content lambda for one line row: it emits a single layout node with its children
 * centered vertically, and inside it shows either the slide actions for the item or the screen
 * button. When isDeleting is true and an item is present, it builds click, delete and swipe
 * callbacks and remembers them. While isSwiping is true it also shifts the content sideways by a
 * swipe threshold. The three MutableState fields are read during composition, so changing them
 * recomposes this lambda. The remembered values are read from the slot table in a fixed order, and
 * that order must be the same on every pass.
 */
package it.ixdevex.centoottantasette.ui.lineselect

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.h2_2
import androidx.compose.foundation.layout.p1_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.v2_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import common.ForwardingCallback

class LineSelectBoxContent(
    val item: LineItem?,
    val onLineClick: kotlin.Function1<*, *>,
    val onDelete: kotlin.Function1<*, *>,
    val isDeleting: MutableState<*>,
    val selectedState: MutableState<*>,
    val isSwiping: MutableState<*>
) : kotlin.Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val constraintsScope = p1 as androidx.compose.foundation.layout.t_2
        val composer = p2 as androidx.compose.runtime.Composer
        var changed = p3 as Int
        // When the caller left the scope's two change bits empty, they are set to 4 if the
        // constraints scope differs from the last composition and to 2 if it is the same.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(constraintsScope)) 4 else 2
        }
        // The body is skipped only when the masked flags equal 18, meaning the scope is unchanged
        // (2) plus bit 16, and bit 0 is clear; for example changed = 20 gives 20 and 0x13 = 16, so
        // the body runs.
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
            // The threshold is 30% of a value taken from the constraints scope, truncated to Int:
            // 1080 gives 324.
            val swipeThreshold = (g3.a_2.i(constraintsScope.c()) * 0.3f).toInt()
            // This stays the plain Modifier unless the swiping branch below replaces it, so a row
            // that is not swiping gets no offset.
            var offsetModifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
            val rowModifier = SizeKt.d(offsetModifier, 1.0f)
            val rowPolicy = h2_2.a(androidx.compose.foundation.layout.e_2.a, androidx.compose.ui.Alignment.CenterVertically, composer, 48)
            val rowHash = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val materializedModifier = ComposedModifierKt.c(composer, rowModifier)
            val constructor = ComposeUiNode.Companion.Constructor
            if (composer.applier == null) {
                v2_2.b()
                throw NullPointerException()
            }
            // createNode runs only while inserting, which happens on the first composition; later
            // passes reuse the node already in the slot table.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            ak.b0_2.B(composer, rowPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
            ak.b0_2.B(composer, rowLocals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            ak.b0_2.u(composer, rowHash, ComposeUiNode.Companion.SetCompositeKeyHash)
            ak.b0_2.z(composer, ComposeUiNode.Companion.h)
            ak.b0_2.B(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)
            val lineItem = item
            // A null item always takes the button branch, even while isDeleting is true.
            if (isDeleting.getValue() as Boolean && lineItem != null) {
                // Each branch uses its own replace group key, so when the condition flips the slot
                // contents are swapped rather than misread.
                composer.startReplaceGroup(-1822250683)
                val lineClick = onLineClick
                val clickChanged = composer.changed(lineClick) or composer.changedInstance(lineItem)
                var rememberedClick = composer.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Empty
                // This is rebuilt only when the click lambda or the item instance has changed, or
                // on the first pass, when the slot still holds Empty.
                if (clickChanged || rememberedClick === empty) {
                    rememberedClick = androidx.compose.runtime.SettingsRowAndRepeaterActions(4, lineClick, lineItem)
                    composer.updateRememberedValue(rememberedClick)
                }
                val onClick = rememberedClick as kotlin.Function0<*>
                val deleteCallback = onDelete
                val deleteChanged = composer.changed(deleteCallback)
                var rememberedDelete = composer.rememberedValue()
                if (deleteChanged || rememberedDelete === empty) {
                    rememberedDelete = ForwardingCallback(1, deleteCallback)
                    composer.updateRememberedValue(rememberedDelete)
                }
                val onDeleteAction = rememberedDelete as kotlin.Function1<*, *>
                val itemChanged = composer.changedInstance(lineItem)
                var rememberedSwipe = composer.rememberedValue()
                // This is keyed only on the item instance, so a different selectedState alone does
                // not rebuild the callback.
                if (itemChanged || rememberedSwipe === empty) {
                    rememberedSwipe = androidx.navigation.compose.g_2(3, lineItem, selectedState)
                    composer.updateRememberedValue(rememberedSwipe)
                }
                val onSwipe = rememberedSwipe as kotlin.Function0<*>
                val swiping = isSwiping
                if (LineSelectComposables.readBoolean(swiping)) {
                    composer.startReplaceGroup(-654793447)
                    val thresholdChanged = composer.changed(swipeThreshold)
                    var rememberedOffset = composer.rememberedValue()
                    // The offset lambda is remembered per threshold value; PixelOffsetLambda
                    // yields an IntOffset of swipeThreshold pixels on x and 0 on y.
                    if (thresholdChanged || rememberedOffset === empty) {
                        rememberedOffset = PixelOffsetLambda(swipeThreshold)
                        composer.updateRememberedValue(rememberedOffset)
                    }
                    offsetModifier = p1_2.a(rememberedOffset as kotlin.Function1<*, *>)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1822233209)
                    composer.endReplaceGroup()
                }
                LineSelectComposables.LineSelectSlideActions(
                    lineItem,
                    onClick,
                    onDeleteAction,
                    onSwipe,
                    offsetModifier,
                    swiping.getValue() as Boolean,
                    composer,
                    0
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1822229452)
                LineSelectComposables.LineSelectScreenButton(composer, 0)
                composer.endReplaceGroup()
            }
            // This closes the node started before the branch, so both branches must end their
            // groups before this call.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return kotlin.Unit
    }
}
