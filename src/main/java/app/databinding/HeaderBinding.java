package app.databinding;

import android.view.View;
import android.widget.TextView;

/**
 * Base binding exposing a single header text view.
 */
public abstract class HeaderBinding extends v4.i {
    public final TextView headerText;

    public HeaderBinding(v4.e_2 bindingComponent, View root, TextView headerText) {
        super(bindingComponent, root, 0);
        this.headerText = headerText;
    }
}
