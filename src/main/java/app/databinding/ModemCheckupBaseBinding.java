/*
 * Holds a status text view together with the label and enabled values that drive it. The setters
 * are abstract so a subclass can mark the right dirty bit and request a rebind. The fields are
 * public, so writing them directly skips that step.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

public abstract class ModemCheckupBaseBinding extends androidx.databinding.ViewDataBinding {

    public Boolean enabled;
    public String label;
    public final TextView statusView;

    public ModemCheckupBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView statusView) {
        super(bindingComponent, root, 0);
        this.statusView = statusView;
    }

    public abstract void setLabel(String label);

    public abstract void setEnabled(Boolean enabled);
}
