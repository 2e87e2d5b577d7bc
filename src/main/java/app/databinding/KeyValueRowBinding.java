/*
 * Binds a key and value row while tracking a single dirty flag. invalidateAll raises the flag and
 * schedules a pass. executeBindings lowers it without writing to the key or value text, so callers
 * set those texts directly.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;

public final class KeyValueRowBinding extends KeyValueBinding {

    public long dirtyFlags;
    /**
     * Two ids are mapped: text_key to slot 1 and text_value to slot 2. This class never reads the
     * map.
     */
    public static final android.util.SparseIntArray viewIdIndex = new android.util.SparseIntArray();

    static {
        viewIdIndex.put(R.id.text_key, 1);
        viewIdIndex.put(R.id.text_value, 2);
    }

    public KeyValueRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                              android.widget.LinearLayout rootLayout,
                              TextView keyText,
                              TextView valueText) {
        // Passes the layout, key text and value text in the same order the base class stores them.
        super(bindingComponent, root, rootLayout, keyText, valueText);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The pass writes no views, so it only ends the pending state.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * The flag is set before requestRebind() runs, so g() reports pending work from then on.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Returning false means no observable change triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports success for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }
}
