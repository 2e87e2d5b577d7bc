package app.databinding;

import android.view.View;
import android.widget.TextView;

/**
 * Data binding class of a layout with a single text.
 */
public abstract class SingleTextBinding extends androidx.databinding.ViewDataBinding {

    // Binds data to the views

    // Bindings
    public final TextView titleText;

    /**
     * Only the title view is kept; the root view goes to the superclass with 0.
     */
    public SingleTextBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final TextView titleText) {
        super(bindingComponent, view, 0);
        this.titleText = titleText;
    }
}
