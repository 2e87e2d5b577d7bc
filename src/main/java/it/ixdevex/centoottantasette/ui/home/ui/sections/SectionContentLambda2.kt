/*
 * Supplies each item's body for two paged or listed layouts, branching on variant. Variant 0 reads
 * a ShortcutEntry from items, keeps a click action in the composer that is rebuilt when the entry
 * or Context changes, and hands both to ShortcutItem. Any other variant reads a Content page and
 * passes a stored MarkAgreementRead action to AgreementContent. The captured value must match the
 * branch, a Context or null for 0 and a MutableState or null otherwise, or the cast fails.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections

import android.content.Context
import androidx.compose.foundation.lazy.e_2
import androidx.compose.foundation.pager.e0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.startup.agreement.AgreementContent
import it.ixdevex.centoottantasette.ui.startup.agreement.Content
import it.ixdevex.centoottantasette.ui.startup.agreement.MarkAgreementRead

/**
 * Item content lambda shared by two lists: variant 0 renders a home shortcut,
 * any other variant renders an agreement page inside a horizontal pager.
 */
class SectionContentLambda2(
    val items: List<*>,
    val captured: Any?,
    val variant: Int,
) : kotlin.Function4 {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        when (variant) {
            0 -> {
                val `$this$items` = scope as e_2
                val index = (index as Number).toInt()
                val `$composer` = composer as Composer
                val `$changed` = (changed as Number).toInt()
                val context = captured as Context?
                // Compose change flags for the scope and index parameters
                var `$dirty` = `$changed`
                // Mask 6 holds the scope's flags; when the caller left them unset, 4 or 2 is added
                // here based on the composer check.
                if (`$changed` and 6 == 0) {
                    `$dirty` = `$dirty` or (if (`$composer`.K(`$this$items`)) 4 else 2)
                }
                if (`$changed` and 0x30 == 0) {
                    `$dirty` = `$dirty` or (if (`$composer`.i(index)) 0x20 else 0x10)
                }
                // The body runs unless dirty and 0x93 equals 0x92; since 0x80 is never added here,
                // it must come from the caller's changed value. For example, dirty 0x12 gives
                // 0x12, so the item is drawn.
                if (`$composer`.C(`$dirty` and 1, `$dirty` and 0x93 != 0x92)) {
                    // A ClassCastException follows if this position holds another type, and a bad
                    // index throws before that.
                    val entry = items[index] as HomeFragmentViewModel.UiState.ShortcutEntry
                    `$composer`.L(563670452)
                    val modifier = e_2.b(`$this$items`)
                    val shortcut = entry.shortcut
                    val isEnabled = shortcut.isEnabled
                    // Remembered click action, recreated when the entry or context changes
                    val invalid = `$composer`.l(entry) or `$composer`.l(context)
                    var onClick = `$composer`.g()
                    // Also built on the first pass, when the slot still holds Composer.Empty.
                    if (invalid || onClick === Composer.Empty) {
                        onClick = ModemPreviewClickAction(entry, context)
                        `$composer`.E(onClick)
                    }
                    ShortcutItem(modifier, shortcut, isEnabled, onClick as kotlin.Function0, `$composer`, 0)
                    `$composer`.D()
                } else {
                    // Taken when the check above fails, so nothing is drawn for this item.
                    `$composer`.v()
                }
                return kotlin.Unit
            }
            else -> {
                val `$receiver` = scope as e0_2
                val page = (index as Number).toInt()
                val `$composer` = composer as Composer
                (changed as Number).toInt()
                val content = items[page] as Content
                // May be null; it is passed on to MarkAgreementRead as is.
                val hasReadAgreement = captured as MutableState?
                var onAgree = `$composer`.g()
                // There is no key check here, so the action stored on the first pass is reused
                // afterwards.
                if (onAgree === Composer.Empty) {
                    onAgree = MarkAgreementRead(hasReadAgreement)
                    `$composer`.E(onAgree)
                }
                // The null first argument and the 384 flags are fixed for every page.
                AgreementContent(null, content, onAgree as kotlin.Function0, `$composer`, 384)
                return kotlin.Unit
            }
        }
    }
}
