/*
 * Binding for the instructions wizard layout that maps eighteen view ids but binds no values. The
 * constructor passes its arguments straight to BaseViewBinding. invalidateAll() sets the single
 * dirty bit and requests a rebind, executeBindings() clears it, and hasPendingBindings() reports
 * it. Each of these reads or writes mDirtyFlags inside synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import it.ixdevex.centoottantasette.R;

public final class InstructionsWizardBinding extends BaseViewBinding {

    /**
     * Slot numbers 1 to 18 for the mapBindings array, one per listed view id.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wizard_repeater_main_label2, 1);
        sViewsWithIds.put(R.id.instruction_a_number_1, 2);
        sViewsWithIds.put(R.id.instruction_a_label_1, 3);
        sViewsWithIds.put(R.id.instruction_a_number_2, 4);
        sViewsWithIds.put(R.id.instruction_a_label_2a, 5);
        sViewsWithIds.put(R.id.instruction_a_label_2b, 6);
        sViewsWithIds.put(R.id.instruction_a_label_2c, 7);
        sViewsWithIds.put(R.id.wizard_layout_modem_discovery, 8);
        sViewsWithIds.put(R.id.instruction_a_number_3, 9);
        sViewsWithIds.put(R.id.instruction_a_label_3, 10);
        sViewsWithIds.put(R.id.wizard_layout_wifi_conf, 11);
        sViewsWithIds.put(R.id.instruction_number_3, 12);
        sViewsWithIds.put(R.id.instruction_b_label_3, 13);
        sViewsWithIds.put(R.id.products_layout, 14);
        sViewsWithIds.put(R.id.sercomm_rpt_layout, 15);
        sViewsWithIds.put(R.id.sercomm_rpt_image, 16);
        sViewsWithIds.put(R.id.technicolor_rpt_layout, 17);
        sViewsWithIds.put(R.id.technicolor_rpt_image, 18);
    }
    public long mDirtyFlags;

    /**
     * bindingComponent is typed Object here, and localFieldCount is forwarded unchanged, so the
     * caller chooses the count given to BaseViewBinding.
     */
    public InstructionsWizardBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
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
            // Bit 0x1 is the only flag; it is set under the lock before requestRebind() is called.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /**
     * Returns false for every field change, since this class registers nothing to observe.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Reports every variable as set and discards it.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
