package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import it.ixdevex.centoottantasette.R;

public final class ItemTextBinding extends BaseViewBinding {

    /**
     * Maps item_text to slot 1.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.item_text, 1);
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
     * Instantiate a new ItemTextBinding.
     *
     * @param bindingComponent The binding component
     * @param root             The root view
     * @param localFieldCount  The number of observed fields
     */
    public ItemTextBinding(final Object bindingComponent, final View root, final int localFieldCount) {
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
