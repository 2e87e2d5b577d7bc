/*
 * Binding for a description block whose static table maps a single title id to slot 1. Its dirty
 * flag is guarded by the object's monitor, and hasPendingBindings is true only while that flag is
 * set. No variable or observable field is stored.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import it.ixdevex.centoottantasette.R;

/**
 * Binding with no variables. It forwards localFieldCount to the base, invalidateAll() sets dirtyFlags to 0x1,
 * and c() clears it without writing to views.
 */
public final class TestVsSimulationBinding extends BaseTestVsSimulationBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.test_vs_simulation_description_test_title, 1);
    }

    public TestVsSimulationBinding(Object bindingComponent, View root, int localFieldCount) {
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
        // Schedules the rebind that clears the flag.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int index, Object obj, int id) {
        // Returns false for every change, as this binding holds no observables.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // True for any id, though the value is discarded.
        return variableSet;
    }
}
