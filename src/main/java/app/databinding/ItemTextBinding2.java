/*
 * Binding for a single text item with no bound values; the text view goes to the parent
 * constructor, and the one static table entry maps the item text id to slot 1. Its only state is a
 * dirty flag that invalidateAll sets, hasPendingBindings reports and executeBindings clears
 * without touching the view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;
import androidx.databinding.DataBindingComponent;

public final class ItemTextBinding2 extends SingleTextBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.item_text, 1);
    }

    public ItemTextBinding2(DataBindingComponent bindingComponent, View root, TextView titleText) {
        super(bindingComponent, root, titleText);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero only between invalidateAll and executeBindings.
            if (dirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int index, Object obj, int id) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts any id and discards the value.
        return variableSet;
    }
}
