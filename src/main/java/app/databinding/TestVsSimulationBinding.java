package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import it.ixdevex.centoottantasette.R;

/**
 * Binding with no variables. It forwards localFieldCount to the base, h() sets dirtyFlags to 0x1,
 * and c() clears it without writing to views.
 */
public final class TestVsSimulationBinding extends BaseTestVsSimulationBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        // A single entry, the description title id at index 1.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.test_vs_simulation_description_test_title, 1);
    }

    public TestVsSimulationBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void c() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean g() {
        synchronized (this) {
            if (dirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public final void h() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        m();
    }

    @Override
    public final boolean k(Object obj, int index, int id) {
        return false;
    }
}
