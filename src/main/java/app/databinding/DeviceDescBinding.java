/*
 * Binds a device description view with a single dirty flag and no data. invalidateAll sets the
 * flag and requests a rebind. executeBindings only resets it, so the title and container views
 * keep whatever the caller put in them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;

public final class DeviceDescBinding extends DeviceDescBaseBinding {

    public long dirtyFlags;
    /**
     * Slots 1 to 5 follow the listed id order; the map is filled here but not read in this class.
     */
    public static final android.util.SparseIntArray viewIdIndex = new android.util.SparseIntArray();

    static {
        viewIdIndex.put(R.id.device_lottie1, 1);
        viewIdIndex.put(R.id.device_lottie2, 2);
        viewIdIndex.put(R.id.imageView, 3);
        viewIdIndex.put(R.id.title_text, 4);
        viewIdIndex.put(R.id.desc_text, 5);
    }

    public DeviceDescBinding(View root, TextView titleText,
                             androidx.constraintlayout.widget.ConstraintLayout containerLayout,
                             androidx.databinding.DataBindingComponent bindingComponent) {
        // Keeps the base class's parameter order of root, title, container and then component.
        super(root, titleText, containerLayout, bindingComponent);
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
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting the flag before requestRebind makes hasPendingBindings true for the whole
            // wait until the pass runs.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Returning false means no observable is ever treated as changed.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any variable id returns true even though no value is kept.
        boolean variableSet = true;
        return variableSet;
    }
}
