/*
 * Composable content for an animated-visibility block that, for caseId 0, shows the current popup
 * as a dialog and hands it a remembered button callback. The owner state picks the branch: a plain
 * Popup gets Dialog, a PopupWithRadioButtons gets DialogWithRadioButtons, and anything else,
 * including a state that is not ShowPopup, emits an empty group. The callback is built from the
 * target content and the context, cached in the composer, and rebuilt only when either of them
 * changes.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package it.ixdevex.centoottantasette.compose.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ui.PopupWithRadioButtons
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

/**
 * Shared content lambda. With caseId 0 it shows the popup dialog; the other kinds (the "Altre
 * linee" title and search field), which nothing constructs, are in ListItemContentUncalledKinds.
 */
class ListItemContent(
    private val owner: Any?,
    private val caseId: Int,
    private val target: Any?,
    private val state: Any?,
) : (Any?, Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        // Only caseId 0 has a branch; any other value makes invoke do nothing.
        when (caseId) {
            0 -> {
                // A non-null owner that is not a PopupState makes this cast throw; other
                // PopupState kinds become null through the safe cast.
                val showState = (owner as BaseViewModel.PopupState?) as? BaseViewModel.PopupState.ShowPopup
                val popupContent = target as Function3<*, *, *, *>?
                val contextInstance = state as Context?
                p1 as AnimatedVisibilityScope
                val p2AsComposer = p2 as Composer
                p3 as Int
                // rememberedValue returns this sentinel when no value has been stored yet, as on
                // the first composition.
                val empty = Composer.Empty

                if (showState?.popup is Popup) {
                    // Each branch uses its own group key, so switching between popup types
                    // replaces the group instead of reusing its slots.
                    p2AsComposer.startReplaceGroup(621631296)
                    val popup = showState.popup as Popup
                    val changed = p2AsComposer.changed(popupContent) or p2AsComposer.changedInstance(contextInstance)
                    var onAction = p2AsComposer.rememberedValue()
                    if (changed || onAction === empty) {
                        onAction = androidx.compose.foundation.layout.PopupButtonCallback(3, popupContent, contextInstance)
                        p2AsComposer.updateRememberedValue(onAction)
                    }
                    (@Composable { popup.Dialog(onButtonClick = onAction as (Popup.Button) -> Unit) } as Function2<Composer, Int, Any?>).invoke(p2AsComposer, 0)
                    p2AsComposer.endReplaceGroup()
                } else if (showState?.popup is PopupWithRadioButtons) {
                    p2AsComposer.startReplaceGroup(621638864)
                    val popup = showState.popup as PopupWithRadioButtons
                    val changed = p2AsComposer.changed(popupContent) or p2AsComposer.changedInstance(contextInstance)
                    var onAction = p2AsComposer.rememberedValue()
                    if (changed || onAction === empty) {
                        onAction = androidx.compose.animation.core.PopupButtonLambdas(6, popupContent, contextInstance)
                        p2AsComposer.updateRememberedValue(onAction)
                    }
                    (@Composable { popup.DialogWithRadioButtons(onOptionSelected = onAction as (PopupWithRadioButtons.Button) -> Unit) } as Function2<Composer, Int, Any?>).invoke(p2AsComposer, 0)
                    p2AsComposer.endReplaceGroup()
                } else {
                    // The empty branch still opens and closes a group, keeping the group structure
                    // consistent across all three cases.
                    p2AsComposer.startReplaceGroup(2091059571)
                    p2AsComposer.endReplaceGroup()
                }
            }

        }
    }
}
