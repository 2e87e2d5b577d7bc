/*
 * Composes one lazy-list row per index from a list of pairs: first is an image resource and second
 * is a string resource. invoke builds a change mask for its two parameters and skips the body when
 * the mask allows it. Otherwise it opens a replace group and emits one reusable layout node, which
 * it configures through ComposeUpdater. It then composes an image and a text into that node as its
 * children.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.compose.ui.node.ApplyOnDeactivatedNodeAssertion
import adapters.ComposeUpdater

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.materialize
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

import androidx.compose.ui.res.painterResource

import app.theme.TextStyles as AppTextStyles


class PairListItemContent(val items: List<Pair<Int, Int>>) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(lazyItem: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var changed1 = changed
        // Mask 6 holds the lazyItem state; when the caller left it at 0, composer.changed decides:
        // 4 means changed, 2 means the same.
        if ((changed1 and 6) == 0) {
            changed1 = changed1 or if (composer.changed(lazyItem)) 4 else 2
        }
        // Mask 48 does the same for index, with 32 for changed and 16 for the same.
        if ((changed1 and 48) == 0) {
            changed1 = changed1 or if (composer.changed(index)) 32 else 16
        }
        // Example: changed = 128 with both parameters unchanged gives 128|2|16 = 146, and 146 and
        // 147 = 146, so the body is skipped; changed = 0 gives 18, which is not 146, so the row
        // composes.
        if (composer.shouldExecute((changed1 and 147) != 146, changed1 and 1)) {
            // index must lie within items, or the list lookup throws.
            val str = items[index]

            val n1 = str.second
            val i1 = str.first
            // Closed by endReplaceGroup at the end of this branch, so groups stay balanced.
            composer.startReplaceGroup(318270035)
            val measurePolicy = (@Composable { rowMeasurePolicy(Arrangement.Start, Alignment.Top) } as Function2<Composer, Int, MeasurePolicy>).invoke(composer, 0)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val modifier = Modifier
            val materializedModifier = composer.materialize(modifier)
            val factory = ComposeUiNode.Companion.Constructor
            // emits the layout node that holds the image and the text
            if (composer.applier == null) {
                invalidApplier()
            }
            // The first composition creates the node and later passes reuse it; the setters below
            // must run before endNode so that they target this node.
            composer.startReusableNode()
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
            // Image padding is 16 dp at start and end and 8 dp at the bottom; the content
            // description is the same for every row.
            val f = 16
            (@Composable { Image(painterResource(i1), "Immagine lista 1", modifier.padding(
                start = f.dp, end = f.dp, bottom = 8.dp)) } as Function2<Composer, Int, Unit>).invoke(composer, 0)
            (@Composable { Text(stringResource(n1), style = AppTextStyles.SansMediumStyles.subtitleStyle().copy(color = Color.White)) } as Function2<Composer, Int, Unit>).invoke(composer, 0)
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            // When the body is skipped, the composer keeps what this group produced last time.
            composer.skipToGroupEnd()
        }
    }
}
