package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;
import v4.DataBindingComponent;

/**
 * Intro binding with no variables. h() sets dirtyFlags to 0x1, c() clears it and writes no text,
 * and g() reports whether it is set.
 */
public final class WifiPlusIntroBinding extends BaseWifiPlusIntroBinding {
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;

    static {
        // The title and description ids are at 1 and 2, built once at class load.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.title_wifi_plus_intro, 1);
        sparseIntArray.put(R.id.desc_wifi_plus_intro, 2);
    }

    public WifiPlusIntroBinding(DataBindingComponent bindingComponent, View root, TextView titleText, TextView descText) {
        super(bindingComponent, root, titleText, descText);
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
