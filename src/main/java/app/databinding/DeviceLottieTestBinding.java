/*
 * Binds a view with a test text inside a container, holding one dirty flag and no variables.
 * invalidateAll raises the flag and schedules a pass. executeBindings lowers it again without
 * updating views, and hasPendingBindings reads it under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centoottantasette.R;

public final class DeviceLottieTestBinding extends LottieTextBinding {

    public long dirtyFlags;
    /**
     * Three ids are mapped to slots 1 to 3: two device animation views and the test text. This
     * class only fills the map.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        viewIdIndex.put(R.id.device_lottie1, 1);
        viewIdIndex.put(R.id.device_lottie2, 2);
        viewIdIndex.put(R.id.test_text, 3);
    }

    public DeviceLottieTestBinding(View root, TextView testText, ConstraintLayout containerLayout,
                                   androidx.databinding.DataBindingComponent bindingComponent) {
        // Forwards the views in the LottieTextBinding order: root, text, container, then
        // component.
        super(root, testText, containerLayout, bindingComponent);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No views are written, so the pass only marks the binding as up to date.
            dirtyFlags = 0;
        }
    }

    /**
     * Locks on the instance, so this read never interleaves with c() or invalidateAll() changing the flags.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Marking before requestRebind means a pending pass is visible as soon as this method
            // returns.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Returning false means no field change ever asks for a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for every id, so callers cannot tell from the result whether a variable
        // exists.
        boolean variableSet = true;
        return variableSet;
    }
}
