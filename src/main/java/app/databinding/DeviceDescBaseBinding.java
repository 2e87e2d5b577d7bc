/*
 * Holds a title text and the constraint layout around it. Unlike most bindings here, the
 * constructor takes the root first and the binding component last, and it passes 0 observable
 * fields to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

public abstract class DeviceDescBaseBinding extends androidx.databinding.ViewDataBinding {

    public final TextView titleText;
    public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;

    public DeviceDescBaseBinding(View root, TextView titleText,
                                 androidx.constraintlayout.widget.ConstraintLayout containerLayout,
                                 androidx.databinding.DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.containerLayout = containerLayout;
    }
}
