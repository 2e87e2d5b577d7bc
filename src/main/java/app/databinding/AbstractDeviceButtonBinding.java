/*
 * Abstract binding that holds a layout's container ConstraintLayout and its Button as public final
 * fields. It has no variables and registers no observable local fields (count 0).
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class AbstractDeviceButtonBinding extends androidx.databinding.ViewDataBinding {
  public final Button button;

  public final ConstraintLayout constraintLayout;

  public AbstractDeviceButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ConstraintLayout constraintLayout,
      Button button) {
    super(bindingComponent, root, 0);
    this.constraintLayout = constraintLayout;
    this.button = button;
  }
}
