/*
 * Concrete value-cell binding over ImageTextBaseBinding, with no variables. It maps three views by
 * id and uses a single dirty flag only to report pending work between invalidateAll and
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;

public final  class ValueCellBinding extends ImageTextBaseBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 hold the value text, the text with an image and the disclosure icon.
        sViewsWithIds.put(R.id.text_view_value, 1);
        sViewsWithIds.put(R.id.text_view_with_img, 2);
        sViewsWithIds.put(R.id.icon_disclosure, 3);
    }
    public long m_dirtyFlags;

    public ValueCellBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            ImageView iconDisclosure,TextView textViewValue,TextView textViewWithImg) {
        super(bindingComponent, root, iconDisclosure,textViewValue,textViewWithImg);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            m_dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Setting 1 marks pending work. executeBindings has nothing to write and just resets
            // the flag to 0.
            m_dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return m_dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are always rejected.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and keeps no value.
        boolean variableSet = true;
        return variableSet;
    }
}
