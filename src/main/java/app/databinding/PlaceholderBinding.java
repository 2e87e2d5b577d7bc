package app.databinding;

import android.view.View;

/**
 * Tracks a single dirty flag. h() sets it to 1, c() clears it, and k() returns false for every
 * observable and id.
 */
public final class PlaceholderBinding extends ViewBindingBase {

    public long dirtyFlags;

    public PlaceholderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void c() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean g() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void h() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        m();
    }

    @Override
    public final boolean k(Object observable, int localFieldId, int fieldId) {
        return false;
    }
}
