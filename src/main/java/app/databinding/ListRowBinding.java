package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding common class of the list row implementations ({@link ListRowImageBinding}).
 */
public abstract class ListRowBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The description of the list row.
     */
    public final TextView descriptionText;
    /**
     * The container layout of the list row.
     */
    public final ConstraintLayout rootLayout;
    /**
     * The image of the list row.
     */
    public final ImageView rowImage;
    /**
     * The title of the list row.
     */
    public final TextView titleText;
    /**
     * The left image of the list row.
     */
    public final ImageView rowImageLeft;


    /**
     * Instantiate a new ListRowBinding by passing the parent view, the container layout and all
     * ui components, parsed by the data binding library.
     *
     * @param bindingComponent The binding component.
     * @param root             The parent view.
     * @param rowImage         The image of the list row.
     * @param rowImageLeft     The left image of the list row.
     * @param titleText        The title of the list row.
     * @param descriptionText  The description of the list row.
     * @param rootLayout       The container layout of the list row.
     */
    public ListRowBinding(final View root,
                          final ImageView rowImage,
                          final ImageView rowImageLeft,
                          final TextView titleText,
                          final TextView descriptionText,
                          final ConstraintLayout rootLayout,
                          final androidx.databinding.DataBindingComponent bindingComponent) {
        // Views are stored exactly as passed, with no null check.
        super(bindingComponent, root, 0);
        // Unlike most bindings in this package, root comes first and bindingComponent last;
        // ListRowImageBinding forwards them in this same order, so both must change together.
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.rowImage = rowImage;
        this.rowImageLeft = rowImageLeft;
        this.descriptionText = descriptionText;
    }
}
