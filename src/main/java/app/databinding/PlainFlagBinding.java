package app.databinding;

import android.view.View;

/**
 * A binding with no variables or views to update: its one dirty bit, 0x1, only records that a
 * refresh was asked for.
 */
public final class PlainFlagBinding extends ConstantBinding {

    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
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
        // True from invalidateAll() until the next c(), because 0x1 is the only bit ever set.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Instantiate a new PlainFlagBinding.
     *
     * @param bindingComponent The binding component
     * @param root             The root view
     * @param localFieldCount  The number of observed fields
     */
    public PlainFlagBinding(final Object bindingComponent, final View root, final int localFieldCount) {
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
