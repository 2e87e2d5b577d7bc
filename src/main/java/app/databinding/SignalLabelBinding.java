/*
 * Binds a row of signal strength labels with a single dirty flag and no variables. invalidateAll
 * raises the flag and requests a rebind. executeBindings clears it without changing any label, and
 * the local field count from the caller goes straight to the base class.
 */
package app.databinding;

import android.view.View;

import it.ixdevex.centoottantasette.R;

public final class SignalLabelBinding extends SignalLabelBaseBinding {

    public long dirtyFlags;
    /**
     * Maps the heading label to slot 1 and the four test and simulation labels to slots 2 to 5;
     * the map is never read here.
     */
    public static final android.util.SparseIntArray viewIdIndex = new android.util.SparseIntArray();

    static {
        viewIdIndex.put(R.id.label_signal_strength, 1);
        viewIdIndex.put(R.id.label_signal_strength_test_24, 2);
        viewIdIndex.put(R.id.label_signal_strength_sim_24, 3);
        viewIdIndex.put(R.id.label_signal_strength_test_5, 4);
        viewIdIndex.put(R.id.label_signal_strength_sim_5, 5);
    }

    public SignalLabelBinding(Object bindingComponent, View root, int localFieldCount) {
        // The caller decides the local field count; this class tracks no observables whatever the
        // number.
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The only work in a pass is lowering the flag.
            dirtyFlags = 0;
        }
    }

    /**
     * Reads under the instance lock that c() and invalidateAll() also take.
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
            // The flag becomes 1 before requestRebind, so pending work is reported until the next
            // pass.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Returning false means no observable triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every id counts as set, and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }
}
