/*
 * Holds the views of a checkup card for data binding but binds no values. The constructor hands
 * every view to CheckupBindingBase, and the remaining methods only track whether a rebind was
 * asked for. invalidateAll() raises the flag and calls requestRebind(). executeBindings() then
 * resets the flag to 0 without touching any view, and hasPendingBindings() reports whether that
 * reset is still due. Every read and write of mDirtyFlags happens while holding the binding's own
 * monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;

public final class CheckupBinding extends CheckupBindingBase {

    /**
     * Maps each layout view id to its slot in the array that ViewDataBinding.mapBindings fills.
     * Slots run from 1 to 13, and no id here maps to slot 0.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkup_container, 1);
        sViewsWithIds.put(R.id.checkup_img, 2);
        sViewsWithIds.put(R.id.container_checkup, 3);
        sViewsWithIds.put(R.id.checkup_title, 4);
        sViewsWithIds.put(R.id.checkup_status, 5);
        sViewsWithIds.put(R.id.checkup_description, 6);
        sViewsWithIds.put(R.id.checkup_problems, 7);
        sViewsWithIds.put(R.id.checkup_description_2, 8);
        sViewsWithIds.put(R.id.checkup_probl_container, 9);
        sViewsWithIds.put(R.id.checkup_wifi_problem, 10);
        sViewsWithIds.put(R.id.checkup_devices_unknown, 11);
        sViewsWithIds.put(R.id.checkup_devices_desc_alert, 12);
        sViewsWithIds.put(R.id.checkup_action, 13);
    }
    /**
     * Nonzero means a rebind is pending. This class stores only 0 and 1 in it.
     */
    public long mDirtyFlags;

    public CheckupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView title,
                          TextView status, TextView description, TextView description2, TextView problems,
                          ImageView image, LinearLayout problemsContainer, TextView wifiProblem,
                          TextView devicesUnknown, TextView devicesDescAlert) {
        super(bindingComponent, root, title, status, description, description2, problems, image,
                problemsContainer, wifiProblem, devicesUnknown, devicesDescAlert);
    }
    /**
     * No views are bound, so a binding pass consists only of clearing the flags under the lock.
     */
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
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // The single flag bit, set before requestRebind().
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /**
     * The base registers no observable fields (it passes 0 to ViewDataBinding), so no change is
     * reported as handled.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Accepts every variable id without storing the value, so callers always get true.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
