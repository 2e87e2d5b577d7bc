/*
 * Click listener bound to one row of a ModemSectionAdapter. On click it looks up the item at the
 * stored position and passes that item's action to the adapter's listener.
 */
package it.ixdevex.centoottantasette.ui.modem;

import android.view.View;

public final class ModemItemClickListener implements View.OnClickListener {
    /**
     * The lookup happens at click time against the adapter's current items, so the action is taken
     * from whatever item holds this index when the click occurs.
     */
    public final int position;

    public final ModemSectionAdapter ownerVar;

    public ModemItemClickListener(ModemSectionAdapter modemSectionAdapter, int position) {
        this.ownerVar = modemSectionAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ModemSectionAdapter modemSectionAdapter = this.ownerVar;
        modemSectionAdapter.getListener().accept(modemSectionAdapter.getItems().get(this.position).getAction());
    }
}
