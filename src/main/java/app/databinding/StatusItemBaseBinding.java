/*
 * Holds the row's linear layout together with the label, enabled and icon values that a subclass
 * binds. The setters are abstract so the subclass can mark dirty bits and schedule a rebind. The
 * public fields can also be written directly, which skips that step.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

public abstract class StatusItemBaseBinding extends androidx.databinding.ViewDataBinding {

    public final LinearLayout layout;
    public String label;
    public Boolean enabled;
    public Drawable icon;

    public StatusItemBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, LinearLayout layout) {
        super(bindingComponent, root, 0);
        this.layout = layout;
    }

    public abstract void setLabel(String label);

    public abstract void setEnabled(Boolean enabled);

    public abstract void setIcon(Drawable icon);
}
