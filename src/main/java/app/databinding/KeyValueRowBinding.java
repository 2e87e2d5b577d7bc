package app.databinding;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;

public final class KeyValueRowBinding extends KeyValueBinding {

    public long dirtyFlags;
    /**
     * Filled once in the static block; a repeated id would overwrite its earlier entry, since
     * SparseIntArray keeps one value per key.
     */
    public static final android.util.SparseIntArray viewIdIndex = new android.util.SparseIntArray();

    static {
        viewIdIndex.put(R.id.text_key, 1);
        viewIdIndex.put(R.id.text_value, 2);
    }

    public KeyValueRowBinding(v4.e_2 bindingComponent, View root,
                              android.widget.LinearLayout rootLayout,
                              TextView keyText,
                              TextView valueText) {
        super(bindingComponent, root, rootLayout, keyText, valueText);
    }

    @Override
    public final void c() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean g() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * The flag is set before m() runs, so g() reports pending work from then on.
     */
    @Override
    public final void h() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        m();
    }

    @Override
    public final boolean k(Object observable, int localFieldId, int fieldId) {
        return false;
    }
}
