/*
 * Binding for a diagnosis row that passes its ten views to DiagnoseBindingBase and binds no
 * values. Rebind bookkeeping runs on one lock-guarded long. invalidateAll() sets it to 1 and calls
 * requestRebind(), executeBindings() zeroes it without touching a view, and hasPendingBindings()
 * returns true while it is nonzero. onFieldChange() and setVariable() return fixed results.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;

public final class DiagnoseBinding2 extends DiagnoseBindingBase {

    /**
     * Resource id to slot number in the mapBindings array, covering slots 1 through 11.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.diagnose_type_image, 1);
        sViewsWithIds.put(R.id.layout1, 2);
        sViewsWithIds.put(R.id.diagnose_type_title, 3);
        sViewsWithIds.put(R.id.diagnose_status, 4);
        sViewsWithIds.put(R.id.diagnose_status_image, 5);
        sViewsWithIds.put(R.id.diagnose_arrow, 6);
        sViewsWithIds.put(R.id.layout_desc, 7);
        sViewsWithIds.put(R.id.diagnose_type_desc, 8);
        sViewsWithIds.put(R.id.diagnose_type_desc_list, 9);
        sViewsWithIds.put(R.id.diagnose_service_image, 10);
        sViewsWithIds.put(R.id.text_faults, 11);
    }
    /**
     * Read and written only inside synchronized(this) in this class. Zero means no rebind is
     * pending.
     */
    public long mDirtyFlags;

    public DiagnoseBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root,
                            RelativeLayout rootLayout, ImageView typeImage, TextView typeTitle,
                            ImageView statusImage, TextView status, TextView typeDesc, ImageView serviceImage,
                            TextView typeDescList, RelativeLayout descLayout, TextView textFaults) {
        super(bindingComponent, root, rootLayout, typeImage, typeTitle, statusImage, status, typeDesc,
                serviceImage, typeDescList, descLayout, textFaults);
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
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sole flag bit, set under the lock before requestRebind().
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /**
     * With no observable fields registered, every change callback returns false.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Any variable id reports success, though nothing is stored.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
