/*
 * Routes a view click by kind. Kind 0 passes the stored option to a SiteDialogAdapter's listener,
 * and any other kind sends an ActionHandler a scroll request aimed at the Wi-Fi layout of a
 * binding. ownerVar and owner must hold the types the chosen kind expects, or onClick throws
 * ClassCastException.
 */
package it.ixdevex.centoottantasette.ui.modem.dialog;

import android.view.View;

import app.databinding.ConnectionGuideBaseBinding;
import app.modem.wizard.ActionHandler;

import it.ixdevex.centoottantasette.model.ui.Action;


public final class DialogActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object ownerVar;

    public final Object owner;

    public DialogActionClickListener(int kind, Object ownerVar, Object owner) {
        this.kind = kind;
        this.ownerVar = ownerVar;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SiteDialogAdapter siteDialogAdapter = (SiteDialogAdapter) this.ownerVar;
                SiteDialogAdapter.Option option = (SiteDialogAdapter.Option) this.owner;
                siteDialogAdapter.getListener().accept(option);
                break;
            default:
                ActionHandler actionHandler = (ActionHandler) this.ownerVar;
                ConnectionGuideBaseBinding binding = (ConnectionGuideBaseBinding) this.owner;
                // getY gives the view's float pixel position relative to its parent, and the cast
                // truncates it. For example, 812.6 becomes 812, which is sent as the
                // action_scroll_to_view payload.
                actionHandler.onAction(new Action.Generic("action_scroll_to_view", Integer.valueOf((int) binding.wifiLayout.getY())));
                break;
        }
    }
}
