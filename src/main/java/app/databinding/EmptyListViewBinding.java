package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;

/**
 * The implementation of the {@link EmptyListBinding} class for the empty list view layout.
 */
public final class EmptyListViewBinding extends EmptyListBinding {

    /**
     * Maps the title and message views to slots 1 and 2; slot 0 is not in this table.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.empty_list_title, 1);
        viewIds.put(R.id.empty_list_message, 2);
    }

    /**
     * Only bit 0x1 is used, set by invalidateAll() and cleared by c().
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No variables are bound, so nothing else needs updating.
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
     * Instantiate a new EmptyListViewBinding by passing the binding component, the parent View and
     * its ui components, parsed by the data binding library.
     *
     * @param bindingComponent The binding component.
     * @param root             The parent view.
     */
    public EmptyListViewBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final RelativeLayout layout, final TextView messageView) {
        // layout and messageView become rootLayout and messageText in EmptyListBinding.
        super(bindingComponent, root, layout, messageView);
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
