/*
 * Turns a show-popup state into a dialog and reports the user's choice back to the owner. invoke
 * casts its argument to ShowPopup and picks a button dialog or a radio-button dialog from the
 * popup's runtime type. The dialog's callback then calls the owner's onPopupButtonClick.
 */
package it.ixdevex.centoottantasette.ui.base;

import android.content.Context;

import dialogs.DialogsKt;

import it.ixdevex.centoottantasette.model.ui.GeneralPopup;
import it.ixdevex.centoottantasette.model.ui.Popup;
import it.ixdevex.centoottantasette.model.ui.PopupWithRadioButtons;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class DialogSubscriber implements Function1 {
    public final Object owner;

    public DialogSubscriber(PopupDialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any argument that is not a BaseViewModel.PopupState.ShowPopup throws ClassCastException
        // here.
        GeneralPopup popup = ((BaseViewModel.PopupState.ShowPopup) obj).getPopup();
        boolean isPopup = popup instanceof Popup;
        Object owner = this.owner;
        if (isPopup) {
            Context context = ((PopupDialogOwner) owner).getContext2();
            // With no context, no dialog is shown, yet the call still returns Unit.
            if (context != null) {
                DialogsKt.showPopupDialog(context, (Popup) popup, button -> {
                    ((PopupDialogOwner) owner).onPopupButtonClick(button.getData(), button.getAction());
                    return Unit.INSTANCE;
                });
            }
        } else if (popup instanceof PopupWithRadioButtons) {
            Context context = ((PopupDialogOwner) owner).getContext2();
            if (context != null) {
                // The radio-button callback forwards the checked value where the button dialog
                // forwards the button's data.
                DialogsKt.showRadioButtonsDialog(context, (PopupWithRadioButtons) popup, (button, checked) -> {
                    ((PopupDialogOwner) owner).onPopupButtonClick(checked, button.getAction());
                    return Unit.INSTANCE;
                });
            }
        }
        // A GeneralPopup of any other type falls through without showing anything.
        return Unit.INSTANCE;
    }
}
