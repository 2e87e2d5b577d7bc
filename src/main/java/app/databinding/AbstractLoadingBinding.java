/*
 * Abstract binding for a loading view. It exposes one TextView and a public text variable whose
 * setter is left abstract, and registers no observable local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

public abstract class AbstractLoadingBinding extends androidx.databinding.ViewDataBinding {
  public final TextView textView;

  public String text;

  public AbstractLoadingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      TextView textView) {
    super(bindingComponent, root, 0);
    this.textView = textView;
  }

  public abstract void setText(String text);
}
