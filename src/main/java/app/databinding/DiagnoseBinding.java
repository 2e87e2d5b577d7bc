/*
 * Binds a diagnose row with a single dirty flag and no data variables. invalidateAll sets the flag
 * and requests a rebind. executeBindings resets it, leaving the image, title and status views for
 * callers to fill directly.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import it.ixdevex.centoottantasette.R;

public final class DiagnoseBinding extends DiagnoseBaseBinding {

    public long dirtyFlags;
    /**
     * Eight ids are mapped to slots 1 to 8 in the listed order, from the type image to the faults
     * text. This class only fills the map.
     */
    public static final android.util.SparseIntArray viewIdIndex = new android.util.SparseIntArray();

    static {
        viewIdIndex.put(R.id.diagnose_type_image, 1);
        viewIdIndex.put(R.id.layout1, 2);
        viewIdIndex.put(R.id.diagnose_type_title, 3);
        viewIdIndex.put(R.id.diagnose_status, 4);
        viewIdIndex.put(R.id.diagnose_status_image, 5);
        viewIdIndex.put(R.id.diagnose_arrow, 6);
        viewIdIndex.put(R.id.diagnose_service_image, 7);
        viewIdIndex.put(R.id.text_faults, 8);
    }

    public DiagnoseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, RelativeLayout diagnoseLayout) {
        // Only the layout is passed on; none of the eight mapped ids becomes a field.
        super(bindingComponent, root, diagnoseLayout);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is read from the flag before it is cleared, since there is nothing to bind.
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
            // Raised before the rebind is scheduled, so hasPendingBindings is true until
            // executeBindings runs.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Returning false means changes to observables never mark this binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every id is accepted and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }
}
