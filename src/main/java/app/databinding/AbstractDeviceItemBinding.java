/*
 * Abstract binding for a device row that keeps its icon, name text, value text and container as
 * public final fields fixed at construction. The constructor takes the root first and the binding
 * component last, the reverse of ViewDataBinding's order. It registers no observable local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class AbstractDeviceItemBinding extends androidx.databinding.ViewDataBinding {
  public final ConstraintLayout container;

  public final ImageView icon;

  public final TextView nameText;

  public final TextView valueText;

  public AbstractDeviceItemBinding(View root, ImageView icon, TextView nameText,
      TextView valueText, ConstraintLayout container, androidx.databinding.DataBindingComponent bindingComponent) {
    super(bindingComponent, root, 0);
    this.icon = icon;
    this.nameText = nameText;
    this.container = container;
    this.valueText = valueText;
  }
}
