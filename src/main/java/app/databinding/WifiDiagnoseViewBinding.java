/*
 * Binding whose static table maps four view ids, for a title, a connection status, a bullet image
 * and a disclosure, to slots 1 to 4. It binds no values. Its only state is a dirty flag that
 * invalidateAll raises and executeBindings resets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import it.ixdevex.centoottantasette.R;

public final class WifiDiagnoseViewBinding extends BaseViewBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.wifi_diagnose_view_title, 1);
        sparseIntArray.put(R.id.wifi_diagnose_network_connected, 2);
        sparseIntArray.put(R.id.wifi_diagnose_view_bullet_image, 3);
        sparseIntArray.put(R.id.wifi_diagnose_view_disclousure, 4);
    }

    public WifiDiagnoseViewBinding(Object bindingComponent, View root, int localFieldCount) {
        // The binding component is an Object and the local field count comes from the caller; both
        // go unchanged to the parent.
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll and the following executeBindings.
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
        // Every id is reported as accepted.
        return variableSet;
    }
}
