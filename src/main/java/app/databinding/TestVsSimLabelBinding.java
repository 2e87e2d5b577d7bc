package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import it.ixdevex.centoottantasette.R;

/**
 * Label binding that binds nothing. It forwards localFieldCount to the base, and its methods leave
 * dirtyFlags at 0 or 0x1.
 */
public final class TestVsSimLabelBinding extends BaseTestVsSimBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        // Three label ids at indices 1 to 3, built once at class load.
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
