/*
 * Binding for the modem row: the parent keeps the layout and the last refresh and line number text
 * views, while this class binds no values and only tracks whether a rebind was requested. The
 * static table maps the line number and last refresh ids to slots 1 and 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;
import androidx.databinding.DataBindingComponent;

public final class ModemInfoBinding extends BaseModemBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.modem_line_number, 1);
        sparseIntArray.put(R.id.modem_last_refresh, 2);
    }

    /**
     * Views are forwarded in the order layout, last refresh, line number, which matches the
     * parent's parameters.
     */
    public ModemInfoBinding(DataBindingComponent bindingComponent, View root, LinearLayout modemLayout, TextView modemLastRefresh, TextView modemLineNumber) {
        super(bindingComponent, root, modemLayout, modemLastRefresh, modemLineNumber);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Leads to a later executeBindings call, which resets the flag to 0.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int index, Object obj, int id) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ignores the value and reports success for any id.
        return variableSet;
    }
}
