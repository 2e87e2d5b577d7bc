/*
 * Intro binding whose parent holds the title and description text views; the static table maps
 * their two intro ids to slots 1 and 2. It binds no values, so its only job is to answer the
 * runtime's dirty-flag queries.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;
import androidx.databinding.DataBindingComponent;

/**
 * Intro binding with no variables. invalidateAll() sets dirtyFlags to 0x1, c() clears it and writes no text,
 * and g() reports whether it is set.
 */
public final class WifiPlusIntroBinding extends BaseWifiPlusIntroBinding {
    public static final SparseIntArray viewsWithIds;
    /**
     * Accessed only inside synchronized blocks in this class.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.title_wifi_plus_intro, 1);
        sparseIntArray.put(R.id.desc_wifi_plus_intro, 2);
    }

    public WifiPlusIntroBinding(DataBindingComponent bindingComponent, View root, TextView titleText, TextView descText) {
        // Title comes before description, matching the parent's parameter order.
        super(bindingComponent, root, titleText, descText);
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
            if (dirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Triggers a later executeBindings, which resets the flag to 0.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int index, Object obj, int id) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id is reported as set and the value is ignored.
        return variableSet;
    }
}
