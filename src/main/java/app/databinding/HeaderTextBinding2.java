/*
 * Concrete header binding with no variables and no expressions. Its dirty flag only records that a
 * rebind was asked for, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;

public final  class HeaderTextBinding2 extends HeaderBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Associates the header view id with index 1 of the bindings array.
        sViewsWithIds.put(R.id.header_tv, 1);
    }
    public long m_dirtyFlags;

    public HeaderTextBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root,
            TextView headerTv) {
        super(bindingComponent, root, headerTv);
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
            // Setting 1 keeps hasPendingBindings true until the next executeBindings resets the
            // flag to 0.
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
        // Nothing is observed, so a field change never marks a flag.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any variableId and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
