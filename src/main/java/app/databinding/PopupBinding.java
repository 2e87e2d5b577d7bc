package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centoottantasette.model.ui.Popup;

/**
 * Binding class of the {@link PopupBinding} implementations ({@link PopupResultBinding}).
 */
public abstract class PopupBinding extends androidx.databinding.ViewDataBinding {

    // Bindings
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView descriptionView;

    // Variables
    public String title;
    /**
     * PopupResultBinding hides the icon only for NONE and shows the success icon only for SUCCESS,
     * so a null result shows the error icon.
     */
    public Popup.Result result;
    public String description;

    // Fields
    public static final int DEFAULT_STATE = 0;

    /**
     * Instantiate a new PopupBinding by passing the parent view and all
     * ui components, parsed by the data binding library.
     *
     * @param bindingComponent The binding component.
     * @param root             The parent view.
     * @param iconView         The result icon of the popup.
     * @param titleView        The title of the popup.
     * @param descriptionView  The description of the popup.
     */
    public PopupBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root,
                        final ImageView iconView,
                        final TextView titleView,
                        final TextView descriptionView) {
        // DEFAULT_STATE is 0, the same value sibling bindings pass as a literal.
        super(bindingComponent, root, DEFAULT_STATE);
        this.iconView = iconView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }

    // Setters
    // -------

    abstract public void setTitle(final String value);

    abstract public void setResult(final Popup.Result value);

    abstract public void setDescription(final String value);
}
