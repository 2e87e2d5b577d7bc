/*
 * A binding base with no view fields or variables; all three constructor arguments go straight to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

public abstract class AbstractSlowInternetEndBinding extends androidx.databinding.ViewDataBinding {
  public AbstractSlowInternetEndBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
