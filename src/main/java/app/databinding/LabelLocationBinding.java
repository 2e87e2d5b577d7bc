/*
 * Label binding with no bound values, built from an Object binding component and a local field
 * count supplied by the caller. The static table maps three label ids to slots 1 to 3. The only
 * state is a dirty flag that invalidateAll raises and executeBindings clears without writing any
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import it.ixdevex.centoottantasette.R;

public final class LabelLocationBinding extends BaseLabelBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.label_location_modem_rpt, 1);
        sparseIntArray.put(R.id.label_location_test, 2);
        sparseIntArray.put(R.id.label_location_simulation, 3);
    }

    public LabelLocationBinding(Object bindingComponent, View root, int localFieldCount) {
        // The local field count passes through unchanged, yet onFieldChange still ignores every
        // change.
        super(bindingComponent, root, localFieldCount);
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
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int index, Object obj, int id) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any variable id is reported as set.
        return variableSet;
    }
}
