/*
 * Binding for a warning row: the parent keeps the icon, arrow, layout and text view passed to the
 * constructor, and the static table maps the icon, text and arrow ids to slots 1 to 3. Nothing is
 * bound into those views from here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;
import androidx.databinding.DataBindingComponent;

/**
 * Warning row with no bindable variables. invalidateAll() sets dirtyFlags to 0x1, g() reports it, and c()
 * clears it without updating the views.
 */
public final class WarningBinding extends BaseWarningBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.warning_img, 1);
        sparseIntArray.put(R.id.warning_text, 2);
        sparseIntArray.put(R.id.warning_arrow, 3);
    }

    /**
     * Forwards the views in the parent's order: icon, arrow, layout, text.
     */
    public WarningBinding(DataBindingComponent bindingComponent, View root, ImageView warningImage, ImageView warningArrow, LinearLayout warningLayout, TextView warningText) {
        super(bindingComponent, root, warningImage, warningArrow, warningLayout, warningText);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With no bound values, the pass only resets the flag.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Called after the synchronized block; the later executeBindings call clears the flag.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int index, Object obj, int id) {
        // No observable fields exist, so any change report is ignored.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts every id without storing anything.
        return variableSet;
    }
}
