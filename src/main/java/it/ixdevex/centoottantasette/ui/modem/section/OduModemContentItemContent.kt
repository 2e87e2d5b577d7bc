/*
 * Draws one lazy list row from the CachedEntry at the given index. invoke folds its inputs into a
 * dirty mask and may skip the row. Otherwise it emits a layout node from a measure policy, the
 * current composition locals and the compound key hash. It then passes the entry's title text,
 * value and secondary value to labelModemInfo, along with openSiteDialog and fwaLoadingState,
 * which every row shares. The composer calls keep a fixed order that the closing calls at the end
 * must match.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import androidx.compose.foundation.layout.s_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.B0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode

import keyhash.KeyHashUpdates

import materialize.ContentMaterializer

import strings.StringResources

/**
 * Lazy list row: lays out the label and values of one modem info entry.
 */
internal class OduModemContentItemContent(private val items: List<CachedEntry>, private val openSiteDialog: Function0<Unit>, private val fwaLoadingState: FwaLoadingState) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // The 0xe bits of changed describe itemScope; when none are set, dirty gets 4 or 2 from
        // composer.F(itemScope), ORed with changed.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.F(itemScope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.h(index)) 32 else 16
        }
        // 0x2db is 731 and 146 is 2|16|128. Example: changed 0 with both checks false gives dirty
        // 18, and 18 and 731 is 18, not 146, so the row is composed; skipping also needs bit 128
        // in changed and composer.q() true.
        if ((dirty and 0x2db) == 146 && composer.q()) {
            composer.skipToGroupEnd()
        } else {
            // index must lie within items; otherwise List.get throws IndexOutOfBoundsException
            // before any group call in this branch.
            val entry = items[index]
            composer.e(951008308)
            composer.e(693286680)
            val modifier = Modifier
            val measurePolicy = s_2.a(androidx.compose.foundation.layout.b_2.a, Alignment.Companion.h, composer)
            composer.e(-1323940314)
            val currentCompositeKeyHash = composer.compoundKeyHash
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val constructor = ComposeUiNode.Companion.Constructor
            val skippableContent = LayoutKt.b(modifier)
            if (composer.r() !is Applier<*>) {
                B0_2.c()
            }
            composer.p()
            if (composer.k()) {
                composer.u(constructor)
            } else {
                composer.x()
            }
            Updater.b(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
            Updater.b(composer, currentCompositionLocalMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            // The key hash setter runs only on the composer.k() path or when composer.f() differs
            // from the captured hash.
            if (composer.k() || composer.f() != currentCompositeKeyHash) {
                KeyHashUpdates.setCompositeKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
            }
            ContentMaterializer.materializeContent(0, skippableContent, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
            // Title text is resolved from entry.titleRes on every composition of the row.
            val text = StringResources.stringResource(composer, entry.titleRes)
            labelModemInfo(text, entry.value, entry.secondaryValue, openSiteDialog, fwaLoadingState, composer, 0, 0)
            composer.endReplaceGroup()
            composer.E()
            composer.endReplaceGroup()
            composer.endReplaceGroup()
            composer.endReplaceGroup()
        }
    }
}
