/*
 * Abstract binding that keeps one TextView from its layout. It passes 0 to the base constructor as
 * its count of observed local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

public abstract class WizardTextBinding extends androidx.databinding.ViewDataBinding {
    public final TextView textView;

    public WizardTextBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, TextView textView) {
        super(dataBindingComponent, view, 0);
        this.textView = textView;
    }
}
