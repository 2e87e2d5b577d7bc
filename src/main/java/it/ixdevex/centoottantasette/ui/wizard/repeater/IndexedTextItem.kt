/*
 * Composes one lazy-list row per index from a list of resource ids. invoke fills its change mask
 * from the lazyItem and index parameters and skips the body when the mask allows it. Otherwise it
 * opens replace group -365396163 and emits one reusable layout node, which it configures through
 * ComposeUpdater. It composes two children into that node: the first is built from the
 * point_stringed resource with displayStyle, and the second from the row's own id with linkStyle.
 */
package it.ixdevex.centoottantasette.ui.wizard.repeater

import adapters.ComposeUpdater

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.h2_2
import androidx.compose.foundation.layout.w1_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.x_2
import androidx.compose.material3.x6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.v2_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.g0_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

import theme.AppTextStyles
import theme.LocalAppTextStyles

class IndexedTextItem(val items: List<Int>) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(lazyItem: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var changed1 = changed
        // Mask 6 covers lazyItem: it is set to 4 when composer.changed reports a change and to 2
        // when not, and only if the caller passed 0 there.
        if ((changed1 and 6) == 0) {
            changed1 = changed1 or if (composer.changed(lazyItem)) 4 else 2
        }
        // Mask 48 covers index in the same way, with 32 for changed and 16 for the same.
        if ((changed1 and 48) == 0) {
            changed1 = changed1 or if (composer.changed(index)) 32 else 16
        }
        // With changed = 0 and nothing changed, the mask becomes 18, not 146, so the row still
        // composes; skipping also needs bit 128 from the caller.
        if (composer.shouldExecute((changed1 and 147) != 146, changed1 and 1)) {
            // index must lie within items.
            val str = items[index]

            val n1 = str
            // Balanced by endReplaceGroup below; the key is fixed, so every row uses the same
            // group key.
            composer.startReplaceGroup(-365396163)
            val modifier = Modifier
            val rowModifier = SizeKt.d(w1_2.f(modifier, 4f), 1.0f)
            val measurePolicy = h2_2.a(e_2.a, Alignment.Top, composer, 0)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = ComposedModifierKt.c(composer, rowModifier)
            val factory = ComposeUiNode.Companion.Constructor
            // emits the layout node that holds the bullet and the text
            if (composer.applier == null) {
                v2_2.b()
            }
            // The first composition creates the node and later passes reuse it; the setters that
            // follow update this node before its children are added.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeUpdater.set(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
            ComposeUpdater.set(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            ComposeUpdater.setCompositeKeyHash(composer, compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
            ComposeUpdater.initialize(composer, ComposeUiNode.Companion.h)
            ComposeUpdater.set(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)
            // The first child is built from the fixed point_stringed resource, the same for every
            // row.
            val str4 = x_2.y(composer, it.ixdevex.centoottantasette.R.string.point_stringed)
            val style = AppTextStyles.SansStyles.displayStyle(composer, 6)
            val color = g0_2.b
            x6_2.b(str4, w1_2.j(
                modifier,
                0f, 0f, 8.toFloat(), 0f, 11), color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 432, 0, 131064
            )
            // The second child is built from this row's resource id.
            val label = x_2.y(composer, n1)
            // reads the current text styles from the composition
            composer.consume(LocalAppTextStyles)
            val style22 = AppTextStyles.RegularStyles.linkStyle(composer)
            x6_2.b(label, SizeKt.d(modifier, 0.9f), 0L, 0L, null, 0L, null, null, 0L,
                0, false, 0, 0, style22, composer, 48, 0, 131068
            )
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            // When the body is skipped, the composer keeps what this group produced last time.
            composer.skipToGroupEnd()
        }
    }
}
