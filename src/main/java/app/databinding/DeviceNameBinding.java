/*
 * Binding for three text views that keeps no bound values; the views go straight to the parent
 * constructor, and this class only manages the pending-rebind flag that the data binding runtime
 * polls. The static table links three layout ids to binding slots 1 to 3.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;
import androidx.databinding.DataBindingComponent;

/**
 * Three-text binding without variables. invalidateAll() marks it dirty with 0x1, c() clears the flag without
 * writing to any view, and g() reports whether the flag is still set.
 */
public final class DeviceNameBinding extends ThreeTextBinding {
    public static final SparseIntArray viewsWithIds;
    /**
     * Guarded by this object's monitor; nonzero means a rebind is pending.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.device_name_icon, 1);
        sparseIntArray.put(R.id.location_test, 2);
        sparseIntArray.put(R.id.location_sim, 3);
    }

    public DeviceNameBinding(DataBindingComponent bindingComponent, View root, TextView deviceName, TextView locationTest, TextView locationSim) {
        super(bindingComponent, root, deviceName, locationTest, locationSim);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True only between an invalidateAll call and the next executeBindings.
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
        // No observable fields are registered, so there is no change to handle.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted even though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
