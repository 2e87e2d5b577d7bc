/*
 * Abstract binding base that keeps the layout's single header TextView. The 0 passed to the
 * superclass means it observes no local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

public abstract class HeaderBinding extends androidx.databinding.ViewDataBinding {
    public final TextView headerText;

    public HeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView headerText) {
        super(bindingComponent, root, 0);
        this.headerText = headerText;
    }
}
