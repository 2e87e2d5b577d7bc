/*
 * Concrete info-row binding with no variables. It maps four views by id and keeps a dirty flag
 * that invalidateAll sets and executeBindings clears; no view is ever written.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centoottantasette.R;

public final class RowWithDisclaimerBinding extends InfoRowBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 hold the image, title, description and disclaimer views.
        sViewsWithIds.put(R.id.row_image, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.desc_text, 3);
        sViewsWithIds.put(R.id.disclaimer_image, 4);
    }

    public RowWithDisclaimerBinding(View root, ImageView disclaimerImage, ImageView rowImage, TextView descText, TextView titleText, ConstraintLayout rowLayout, androidx.databinding.DataBindingComponent bindingComponent) {
        super(root, disclaimerImage, rowImage, descText, titleText, rowLayout, bindingComponent);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            m_dirtyFlags = 0;
        }
    }

    /**
     * Invalidates the data-bindings belonging to this layout and ensures that they are refreshed,
     * even if their value hasn't changed.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag used. It keeps hasPendingBindings true until executeBindings
            // resets it to 0.
            m_dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns {@code true} if there are pending data-bindings that have not yet updated.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.m_dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every field change is rejected.
        return false;
    }

    // dirty flag
    public long m_dirtyFlags;

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }
}
