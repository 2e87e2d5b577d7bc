/*
 * Binding for a layout with a banner image and a description text that binds no variables:
 * invalidateAll sets the single dirty flag and asks for a rebind, executeBindings only clears it,
 * and hasPendingBindings reports whether it is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import it.ixdevex.centoottantasette.R;

public final class BannerDescriptionBinding extends BaseViewBinding {
    /**
     * Maps the two layout ids to binding slots 1 and 2; this class reads neither view.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.banner_image, 1);
        sViewsWithIds.put(R.id.desc_text, 2);
    }

    public BannerDescriptionBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int variableId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
