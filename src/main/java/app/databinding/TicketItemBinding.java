/*
 * Concrete ticket row binding that forwards its eleven views to the parent and binds no variables;
 * dirtyFlags only marks a pending rebind, set to 1 by invalidateAll and reset by executeBindings,
 * which changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;
import androidx.databinding.DataBindingComponent;

public final class TicketItemBinding extends TicketBinding {
    /**
     * Maps thirteen ticket view ids to binding indexes 1 through 13 in the listed order, including
     * ticket_state_alert, for which the parent keeps no field.
     */
    public static final SparseIntArray ids;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        ids = sparseIntArray;
        sparseIntArray.put(R.id.ticket_ico, 1);
        sparseIntArray.put(R.id.ticket_number, 2);
        sparseIntArray.put(R.id.ticket_issue, 3);
        sparseIntArray.put(R.id.ticket_open, 4);
        sparseIntArray.put(R.id.ticket_state_label, 5);
        sparseIntArray.put(R.id.ticket_state, 6);
        sparseIntArray.put(R.id.expanded_data, 7);
        sparseIntArray.put(R.id.ticket_last_mod, 8);
        sparseIntArray.put(R.id.ticket_last_reminder_layout, 9);
        sparseIntArray.put(R.id.ticket_last_reminder, 10);
        sparseIntArray.put(R.id.ticket_solve_at, 11);
        sparseIntArray.put(R.id.ticket_state_alert, 12);
        sparseIntArray.put(R.id.ticket_verify_layout, 13);
    }

    /**
     * Passes every argument through unchanged, so the parent's rule on argument order applies here
     * too.
     */
    public TicketItemBinding(DataBindingComponent dataBindingComponent, View view, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, LinearLayout linearLayout2, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, LinearLayout linearLayout3) {
        super(dataBindingComponent, view, linearLayout, textView, textView2, textView3, linearLayout2, textView4, textView5, textView6, textView7, textView8, linearLayout3);
    }

    @Override
    public final void executeBindings() {
        // Clearing the flag under the lock keeps it consistent with the locked write in
        // invalidateAll.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Marks everything dirty under the lock, then calls requestRebind() outside it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No observables are registered, so field changes are never handled.
     */
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Reports every variable id as set, though nothing is stored.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
