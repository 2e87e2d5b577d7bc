/*
 * Binding for a row with an image, a title, a badge and an arrow. The constructor hands the row
 * image, layout, badge and title to the parent constructor, and the static table maps four ids to
 * slots 1 to 4; this class writes no view itself.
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
 * Binding for the badge row. It declares no bindable variables, and the methods here only ever
 * store 0 or the 0x1 set by invalidateAll() in dirtyFlags.
 */
public final class RowWithBadgeBinding extends IconRowBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.row_image, 1);
        sparseIntArray.put(R.id.title_text, 2);
        sparseIntArray.put(R.id.badge_image, 3);
        sparseIntArray.put(R.id.arrow_image, 4);
    }

    /**
     * Arguments must follow the parent's order: row image, layout, badge, title.
     */
    public RowWithBadgeBinding(DataBindingComponent bindingComponent, View root, ImageView rowImage, ConstraintLayout layoutRowButton, ImageView badgeImage, TextView titleText) {
        super(bindingComponent, root, rowImage, layoutRowButton, badgeImage, titleText);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the pass ends after clearing the flag.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True only after invalidateAll and before the next executeBindings.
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
        // With no observables registered, there is no change for this to handle.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id is accepted and the value is ignored.
        return variableSet;
    }
}
