/*
 * Binds a row layout whose image, title, badge and arrow views are only located, never written.
 * Its only state is one dirty bit: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports it. The binding observes no fields and accepts any
 * variable id without storing it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centoottantasette.R;

public final class WizardRowBinding extends RowBinding {
    public static final SparseIntArray viewsWithIds;
    /**
     * Only invalidateAll() sets a bit, and it is 1.
     */
    public long dirtyFlags;

    static {
        // Maps the four row view ids to slots 1 to 4 so they can be located when the layout is
        // mapped.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.row_image, 1);
        viewsWithIds.put(R.id.title_text, 2);
        viewsWithIds.put(R.id.badge_image, 3);
        viewsWithIds.put(R.id.arrow_image, 4);
    }

    @Override
    public final void executeBindings() {
        // Only clears the flags. No view is written, so g() is true just between invalidateAll() and the next
        // c().
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change is declined with false and no bit is set.
        return false;
    }

    /**
     * dirtyFlags starts at 0 here, so nothing is pending until invalidateAll runs.
     */
    public WizardRowBinding(View view, ImageView imageView, TextView textView, TextView textView2, ConstraintLayout constraintLayout, androidx.databinding.DataBindingComponent dataBindingComponent) {
        super(view, imageView, textView, textView2, constraintLayout, dataBindingComponent);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id returns true and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }
}
