/*
 * Handles a click on an assistance menu row. It passes the action of the item at its fixed
 * position to the adapter's action handler.
 */
package it.ixdevex.centoottantasette.ui.assistenza;

import android.view.View;

public final class AssistanceItemClickListener implements View.OnClickListener {

    public final AssistanceMenuAdapter adapter;
    public final int position;

    public AssistanceItemClickListener(AssistanceMenuAdapter assistanceMenuAdapter, int position) {
        this.adapter = assistanceMenuAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AssistanceMenuAdapter assistanceMenuAdapter = this.adapter;
        // The item is looked up in the adapter's current items when the click happens, not when
        // the listener was built, so a changed list yields whatever item now sits at that
        // position.
        assistanceMenuAdapter.actions.onAction(assistanceMenuAdapter.items.get(this.position).getAction());
    }
}
