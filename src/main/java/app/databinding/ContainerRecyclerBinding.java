/*
 * Concrete binding for a layout with one RecyclerView and no bound variables, where dirtyFlags
 * only records whether a rebind is pending: invalidateAll sets it to 1 and executeBindings resets
 * it to 0 without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centoottantasette.R;
import androidx.databinding.DataBindingComponent;

public final class ContainerRecyclerBinding extends RecyclerContainerBinding {
    /**
     * Maps the container_rv view id to binding index 1; nothing else is listed.
     */
    public static final SparseIntArray ids;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        ids = sparseIntArray;
        sparseIntArray.put(R.id.container_rv, 1);
    }

    public ContainerRecyclerBinding(DataBindingComponent dataBindingComponent, View view, RecyclerView recyclerView) {
        super(dataBindingComponent, view, recyclerView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Marks everything dirty under the lock, then calls requestRebind() outside it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered, so every change notification is reported as unhandled.
     */
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Stores nothing and reports success for every variable id.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
