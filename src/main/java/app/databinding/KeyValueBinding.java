/*
 * Abstract base for a key and value row: it keeps the row's linear layout and the two text views
 * as final fields and passes 0 observable fields to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

public abstract class KeyValueBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.LinearLayout rootLayout;
    public final TextView keyText;
    public final TextView valueText;

    public KeyValueBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                           android.widget.LinearLayout rootLayout,
                           TextView keyText,
                           TextView valueText) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.keyText = keyText;
        this.valueText = valueText;
    }
}
