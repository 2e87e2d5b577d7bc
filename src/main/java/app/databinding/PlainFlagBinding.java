package app.databinding;

import android.view.View;

/**
 * A binding with no variables or views to update: its one dirty bit, 0x1, only records that a
 * refresh was asked for.
 */
public final class PlainFlagBinding extends ConstantBinding {

    public long dirtyFlags;

    @Override
    public final void c() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void h() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        m();
    }

    @Override
    public final boolean g() {
        // True from h() until the next c(), because 0x1 is the only bit ever set.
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
    public final boolean k(final Object object, final int fieldId, final int observableId) {
        return false;
    }
}
