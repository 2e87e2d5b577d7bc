/*
 * Banner binding whose parent keeps the layout, title and description views; the banner image and
 * disclosure views pass through the constructor as well. The static table maps five ids, including
 * the title and description, to slots 1 to 5, and this class writes no view itself.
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
 * Banner binding with no bindable variables. invalidateAll() sets dirtyFlags to 0x1, c() only clears it
 * without touching any view, and k() always returns false.
 */
public final class WifiPlusBinding extends BaseBannerBinding {
    public static final SparseIntArray viewsWithIds;
    /**
     * Guarded by this object's monitor; this class stores only 0 and 0x1 in it.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.title_text, 1);
        sparseIntArray.put(R.id.desc_text, 2);
        sparseIntArray.put(R.id.wifi_plus_img, 3);
        sparseIntArray.put(R.id.banner_image, 4);
        sparseIntArray.put(R.id.disclosure_back, 5);
    }

    public WifiPlusBinding(DataBindingComponent bindingComponent, View root, ImageView bannerImage, TextView titleText, ConstraintLayout bannerLayout, TextView descText, ConstraintLayout disclosureBack) {
        super(bindingComponent, root, bannerImage, titleText, bannerLayout, descText, disclosureBack);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There are no values to apply, so the pass just clears the flag.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero only from invalidateAll until the rebind runs.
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
        // No observables exist, so every change is reported as unhandled.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true for any id and keeps nothing.
        return variableSet;
    }
}
