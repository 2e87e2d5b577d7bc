/*
 * Concrete binding for a layout of nine listed views that binds no variables; mDirtyFlags only
 * marks a pending rebind, set to 1 by invalidateAll and cleared by executeBindings, which updates
 * no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import it.ixdevex.centoottantasette.R;

public final class PrivacyPermissionBinding extends BaseViewBinding {
    /**
     * Maps nine view ids, from smart_agent_switch to location_icon_disclosure, to binding indexes
     * 1 through 9 in the order listed.
     */
    public static final SparseIntArray ids;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        ids = sparseIntArray;
        sparseIntArray.put(R.id.smart_agent_switch, 1);
        ids.put(R.id.privacy_layout, 2);
        ids.put(R.id.phone_permission_layout, 3);
        ids.put(R.id.text_view_value, 4);
        ids.put(R.id.phone_permission_status, 5);
        ids.put(R.id.icon_disclosure, 6);
        ids.put(R.id.location_permission_layout, 7);
        ids.put(R.id.location_permission_status, 8);
        ids.put(R.id.location_icon_disclosure, 9);
    }

    /**
     * The int goes unchanged to the superclass as its count of observable local fields.
     */
    public PrivacyPermissionBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Marks everything dirty under the lock, then calls requestRebind() outside it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No observables are registered, so every field change returns false.
     */
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Accepts any variable id without storing it.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
