package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;
import v4.DataBindingComponent;

/**
 * Single-text binding that binds nothing. c() only clears dirtyFlags and never writes to the
 * TextView.
 */
public final class ItemTextBinding2 extends SingleTextBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        // One entry, the item_text view id at index 1, set when the class loads.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.item_text, 1);
    }

    public ItemTextBinding2(DataBindingComponent bindingComponent, View root, TextView titleText) {
        super(bindingComponent, root, titleText);
    }

    @Override
    public final void c() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean g() {
        synchronized (this) {
            if (dirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public final void h() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        m();
    }

    @Override
    public final boolean k(Object obj, int index, int id) {
        return false;
    }
}
