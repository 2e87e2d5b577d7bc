/*
 * A binding base with no view fields that passes the component, root and local-field count
 * straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

public abstract class AbstractBaseBinding extends androidx.databinding.ViewDataBinding {
  public AbstractBaseBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
