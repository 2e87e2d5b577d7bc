package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import it.ixdevex.centoottantasette.R;

public final class WifiDiagnoseBinding extends BaseViewBinding {

    /**
     * Maps the diagnose title, device totals, base layout, middle image and the 2.4 and 5 band
     * views to slots 1 to 10; slot 0 is not in this table.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.wifi_diagnose_view_title, 1);
        viewIds.put(R.id.devices_total_number_label, 2);
        viewIds.put(R.id.devices_total_disclousure, 3);
        viewIds.put(R.id.devices_base_layout, 4);
        viewIds.put(R.id.devices_24_tv, 5);
        viewIds.put(R.id.devices_band_24_tv, 6);
        viewIds.put(R.id.middle_img, 7);
        viewIds.put(R.id.background_5_view, 8);
        viewIds.put(R.id.devices_band_5_tv, 9);
        viewIds.put(R.id.devices_5_tv, 10);
    }

    /**
     * Only bit 0x1 is used, set by invalidateAll() and cleared by c().
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No variables are bound, so clearing the flag is the whole update.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll() until the next c().
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Instantiate a new WifiDiagnoseBinding.
     *
     * @param bindingComponent The binding component
     * @param root             The root view
     * @param localFieldCount  The number of observed fields
     */
    public WifiDiagnoseBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        // localFieldCount is passed through unchanged.
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final boolean onFieldChange(final int fieldId, final Object object, final int observableId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
