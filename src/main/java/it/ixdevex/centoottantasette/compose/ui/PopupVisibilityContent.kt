/*
 * Same popup-to-dialog flow as ListItemContent, but with typed constructor fields: a PopupState,
 * the content callback and the context. A ShowPopup holding a Popup renders Dialog, one holding a
 * PopupWithRadioButtons renders DialogWithRadioButtons, and any other state emits an empty group.
 * The per-button callback is kept in the composer's slot and rebuilt only when the content or the
 * context changes.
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

class PopupVisibilityContent(
    private val state: BaseViewModel.PopupState,
    private val content: Function3<*, *, *, *>,
    private val context: Context,
) : (Any?, Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        p1 as AnimatedVisibilityScope
        val p2AsComposer = p2 as Composer
        p3 as Int

        // Any state other than ShowPopup becomes null here and so falls through to the empty
        // branch.
        val showState = state as? BaseViewModel.PopupState.ShowPopup
        val popupContent = content
        val contextInstance = context
        val empty = Composer.Empty

        if (showState?.popup is Popup) {
            p2AsComposer.startReplaceGroup(-451722261)
            val popup = showState.popup as Popup
            // changed compares the content by equality and changedInstance compares the context by
            // reference; if either is true, or nothing is stored yet, the callback is rebuilt.
            val changed = p2AsComposer.changed(popupContent) or p2AsComposer.changedInstance(contextInstance)
            var onAction = p2AsComposer.rememberedValue()
            if (changed || onAction === empty) {
                onAction = androidx.compose.foundation.text.selection.PopupButtonCallback(2, popupContent, contextInstance)
                p2AsComposer.updateRememberedValue(onAction)
            }
            (@Composable { popup.Dialog(onButtonClick = onAction as (Popup.Button) -> Unit) } as Function2<Composer, Int, Any?>).invoke(p2AsComposer, 0)
            p2AsComposer.endReplaceGroup()
        } else if (showState?.popup is PopupWithRadioButtons) {
            // A separate group key per branch lets Compose replace the slots when the popup type
            // changes.
            p2AsComposer.startReplaceGroup(-451714693)
            val popup = showState.popup as PopupWithRadioButtons
            val changed = p2AsComposer.changed(popupContent) or p2AsComposer.changedInstance(contextInstance)
            var onAction = p2AsComposer.rememberedValue()
            if (changed || onAction === empty) {
                onAction = androidx.compose.foundation.pager.RadioButtonAndEncryptionCallbacks(4, popupContent, contextInstance)
                p2AsComposer.updateRememberedValue(onAction)
            }
            (@Composable { popup.DialogWithRadioButtons(onOptionSelected = onAction as (PopupWithRadioButtons.Button) -> Unit) } as Function2<Composer, Int, Any?>).invoke(p2AsComposer, 0)
            p2AsComposer.endReplaceGroup()
        } else {
            // The empty group keeps the branch structure balanced when nothing is shown.
            p2AsComposer.startReplaceGroup(-1118129624)
            p2AsComposer.endReplaceGroup()
        }
    }
}
