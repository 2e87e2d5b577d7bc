package app.databinding;

import android.view.View;

public final class ToggleFlagBinding extends BaseViewBinding {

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
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Instantiate a new ToggleFlagBinding.
     *
     * @param bindingComponent The binding component
     * @param root             The root view
     * @param localFieldCount  The number of observed fields
     */
    public ToggleFlagBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final boolean k(final Object object, final int fieldId, final int observableId) {
        return false;
    }
}
