/*
 * Binding for the empty-suggestion screen: its constructor forwards the root first and the binding
 * component last to the parent, which keeps the layout, image and text. The static table maps the
 * text and image ids to slots 1 and 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centoottantasette.R;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for the empty-suggestion view. It stores no variables, so invalidateAll() only sets 0x1 and c() only
 * clears it.
 */
public final class NoSuggestBinding extends BaseNoSuggestBinding {
    public static final SparseIntArray viewsWithIds;
    /**
     * Accessed under this object's lock; nonzero marks a pending rebind.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.no_suggest_text, 1);
        sparseIntArray.put(R.id.no_suggest_img, 2);
    }

    public NoSuggestBinding(View root, ImageView noSuggestImage, TextView noSuggestText, ConstraintLayout rootLayout, DataBindingComponent bindingComponent) {
        super(root, noSuggestImage, noSuggestText, rootLayout, bindingComponent);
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
            // Stays false until invalidateAll runs, because no setter exists to raise the flag.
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
        // There are no observed fields, so there is nothing to react to.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Every id counts as set; the value is dropped.
        return variableSet;
    }
}
