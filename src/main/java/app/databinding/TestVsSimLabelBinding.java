/*
 * Binding for a row of three comparison labels that binds no values. It passes the binding
 * component, root and local field count straight to its parent and maps three label ids to slots 1
 * to 3. It keeps one dirty flag, which executeBindings clears without writing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import it.ixdevex.centoottantasette.R;

public final class TestVsSimLabelBinding extends BaseTestVsSimBinding {
    public static final SparseIntArray viewsWithIds;
    /**
     * Read and written under this object's lock.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.test_vs_sim_space_label, 1);
        sparseIntArray.put(R.id.test_vs_sim_24ghz_label, 2);
        sparseIntArray.put(R.id.test_vs_sim_5ghz_label, 3);
    }

    public TestVsSimLabelBinding(Object bindingComponent, View root, int localFieldCount) {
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
        // The runtime later runs executeBindings, which resets the flag.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int index, Object obj, int id) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id is accepted and the value is ignored.
        return variableSet;
    }
}
