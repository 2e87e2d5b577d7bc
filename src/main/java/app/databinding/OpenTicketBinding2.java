/*
 * Binding for the open-ticket confirmation that reuses the button-row fields of
 * ButtonRowBaseBinding and binds no data. Its dirty-flag methods only record and clear a pending
 * rebind under the binding's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;

public final class OpenTicketBinding2 extends ButtonRowBaseBinding {

    /**
     * Maps the success text and close button ids to mapBindings slots 1 and 2.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.open_ticket_success, 1);
        sViewsWithIds.put(R.id.open_ticket_close_button, 2);
    }
    public long mDirtyFlags;

    /**
     * Hands the action button, message text and button container to ButtonRowBaseBinding
     * unchanged.
     */
    public OpenTicketBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Button buttonRowAction,
                              TextView buttonRowMessage, LinearLayout buttonRowButtonContainer) {
        super(bindingComponent, root, buttonRowAction, buttonRowMessage, buttonRowButtonContainer);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This is the only flag bit, and it is set under the lock before requestRebind().
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /**
     * Nothing is observed, so no change is handled.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * True for any id; the variable is dropped.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
