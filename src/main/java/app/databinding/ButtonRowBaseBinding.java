/*
 * Holds three views of a button row, an action button, a title text and the layout around them, as
 * public final fields that callers read directly, with no data variables.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ButtonRowBaseBinding extends androidx.databinding.ViewDataBinding {

    public final Button actionButton;
    public final TextView titleView;
    public final LinearLayout buttonLayout;

    public ButtonRowBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                Button actionButton, TextView titleView,
                                LinearLayout buttonLayout) {
        // Passing 0 tells ViewDataBinding that no observable local fields are tracked, so no
        // field-change listeners are set up.
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.buttonLayout = buttonLayout;
    }
}
