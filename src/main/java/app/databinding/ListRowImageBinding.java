package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centoottantasette.R;

/**
 * The implementation of the {@link ListRowBinding} class for the list row layout with two images.
 */
public final class ListRowImageBinding extends ListRowBinding {

    /**
     * Maps the row views to slots 1 to 4; the root layout is not in this table.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.row_image, 1);
        viewIds.put(R.id.row_image_left, 2);
        viewIds.put(R.id.title_text, 3);
        viewIds.put(R.id.desc_text, 4);
    }

    /**
     * Only bit 0x1 is used, set by invalidateAll() and cleared by c().
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No variables are bound, so the views keep whatever the caller writes into them.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll() until the next c().
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Instantiate a new ListRowImageBinding by passing the parent View, its ui components and the
     * binding component, parsed by the data binding library.
     *
     * @param bindingComponent The binding component.
     * @param root             The parent view.
     */
    public ListRowImageBinding(final View root,
                               final ImageView rowImage,
                               final ImageView rowImageLeft,
                               final TextView titleText,
                               final TextView descriptionText,
                               final ConstraintLayout rootLayout,
                               final androidx.databinding.DataBindingComponent bindingComponent) {
        // Arguments go through in the same order ListRowBinding expects: root first,
        // bindingComponent last.
        super(root, rowImage, rowImageLeft, titleText, descriptionText, rootLayout, bindingComponent);
    }

    @Override
    public final boolean onFieldChange(final int fieldId, final Object object, final int observableId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
