package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.compose.ui.node.ApplyOnDeactivatedNodeAssertion
import adapters.ComposeUpdater

import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.h2_2
import androidx.compose.foundation.layout.w1_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.x_2
import androidx.compose.foundation.n0_2
import androidx.compose.material3.x6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.v2_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.g0_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

import resources.PainterLoader

import theme.AppTextStyles

import typography.TypeStyle

/**
 * Row content for a lazy list: the first of each pair picks the image and the second picks the
 * text.
 */
class PairListItemContent(val items: List<Pair<Int, Int>>) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(lazyItem: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var changed1 = changed
        // Mask 6 holds the lazyItem bits and mask 48 the index bits. An empty slot is filled from
        // composer.K or composer.i, giving 4 or 2 and 32 or 16.
        if ((changed1 and 6) == 0) {
            changed1 = changed1 or if (composer.changed(lazyItem)) 4 else 2
        }
        if ((changed1 and 48) == 0) {
            changed1 = changed1 or if (composer.changed(index)) 32 else 16
        }
        // 147 is 1 + 2 + 16 + 128. The second argument is false only for 146, which means bits 2,
        // 16 and 128 are set and bit 1 is clear.
        if (composer.shouldExecute((changed1 and 147) != 146, changed1 and 1)) {
            // An index outside items throws IndexOutOfBoundsException.
            val str = items[index]

            val n1 = str.second
            val i1 = str.first
            composer.startReplaceGroup(318270035)
            val measurePolicy = h2_2.a(e_2.a, Alignment.Top, composer, 0)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val modifier = Modifier
            val materializedModifier = ComposedModifierKt.c(composer, modifier)
            val factory = ComposeUiNode.Companion.Constructor
            // emits the layout node that holds the image and the text
            if (composer.applier == null) {
                v2_2.b()
            }
            composer.startReusableNode()
            // The updater calls after this branch run for new and reused nodes alike.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeUpdater.set(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
            ComposeUpdater.set(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            ComposeUpdater.setCompositeKeyHash(composer, compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
            ComposeUpdater.initialize(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            ComposeUpdater.set(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)
            val f = 16
            // The content description is the same for every row.
            n0_2.a(PainterLoader.load(i1, composer, 0), "Immagine lista 1", w1_2.j(modifier,
                f.toFloat(), 0f, f.toFloat(), 8f, 2), null, null, 0f, composer, 440, 120)
            x6_2.b(x_2.y(composer, n1), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, TypeStyle.copy(AppTextStyles.MediumStyles.subtitleStyle(composer, 6), g0_2.d, 0L, null, null, 0L, 0L, null, null, 16777214), composer, 0, 0, 131070)
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
