/*
 * Binding for a layout with two animation views, a title and a start button, and it binds no data.
 * The constructor forwards the root layout and start button to DeviceLottieBindingBase.
 * invalidateAll() marks bit 1 and requests a rebind, and executeBindings() just clears that mark
 * under the binding's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centoottantasette.R;

public final class DeviceLottieBinding extends DeviceLottieBindingBase {

    /**
     * View id to mapBindings slot, covering slots 1 to 4.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_lottie1, 1);
        sViewsWithIds.put(R.id.device_lottie2, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.start_command, 4);
    }
    public long mDirtyFlags;

    public DeviceLottieBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                               ConstraintLayout rootLayout, Button startButton) {
        super(bindingComponent, root, rootLayout, startButton);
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
    /**
     * Setting the flag before requestRebind() makes hasPendingBindings() return true until the
     * next executeBindings() clears it.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Returns true for every id and keeps nothing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
