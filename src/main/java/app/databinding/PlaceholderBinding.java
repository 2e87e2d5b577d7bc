package app.databinding;

import android.view.View;

/**
 * Tracks a single dirty flag. invalidateAll() sets it to 1, c() clears it, and k() returns false for every
 * observable and id.
 */
public final class PlaceholderBinding extends ViewBindingBase {

    public long dirtyFlags;

    public PlaceholderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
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
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
