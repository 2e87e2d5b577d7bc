/*
 * Abstract data binding for a warning block. It holds the title, action, container and message
 * views, together with the icon, visibility flag, subtitle, click handler and title variables that
 * a concrete subclass's setters fill.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.coverage.PositionClickListener;

/**
 * Binding class of the {@link WarningSuggestionBinding} implementations.
 */
public abstract class WarningSuggestionBinding extends androidx.databinding.ViewDataBinding {
    // Binds data to the views

    // Bindings
    public final TextView titleView, actionView;
    public final ConstraintLayout container;
    public final TextView messageView;

    // Variables
    public Drawable icon;
    /**
     * The flag is boxed, so it can be null until showWarning() is called; RepeaterWarningBinding
     * unboxes null as false and hides the container.
     */
    public Boolean showWarning;
    public String subtitle;
    /**
     * The field is typed View.OnClickListener while setClickHandler takes a PositionClickListener,
     * so implementations store the narrower type here and can attach it directly to a view.
     */
    public View.OnClickListener clickHandler;
    public String title;

    public WarningSuggestionBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final TextView titleView, final TextView actionView, final ConstraintLayout container, final TextView messageView) {
        super(bindingComponent, view, 0);
        this.titleView = titleView;
        this.actionView = actionView;
        this.container = container;
        this.messageView = messageView;
    }

    // Setters
    // -------

    abstract public void setTitle(final String value);

    /**
     * Unlike the other setters, this takes no value.
     */
    abstract public void showWarning();

    abstract public void setClickHandler(final PositionClickListener value);

    abstract public void setSubtitle(final String value);

    abstract public void setIcon(final Drawable value);
}
