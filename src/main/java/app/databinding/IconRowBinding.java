/*
 * Abstract data binding for a row inside a constraint layout, with a label, a main icon and a
 * secondary icon; subclasses supply the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding class of the {@link IconRowBinding} implementations.
 */
public abstract class IconRowBinding extends androidx.databinding.ViewDataBinding {
    // Binds data to the views

    // Bindings
    public final TextView labelView;
    public final ImageView secondaryIcon;
    public final ImageView iconView;
    public final ConstraintLayout container;

    /**
     * The parameter order differs from the field order, so callers pass icon, container, secondary
     * icon, then label; swapping the two ImageView arguments still compiles but binds the wrong
     * views.
     */
    public IconRowBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view,
                          final ImageView iconView,
                          final ConstraintLayout container,
                          final ImageView secondaryIcon,
                          final TextView labelView) {
        super(bindingComponent, view, 0);
        this.iconView = iconView;
        this.container = container;
        this.secondaryIcon = secondaryIcon;
        this.labelView = labelView;
    }
}
