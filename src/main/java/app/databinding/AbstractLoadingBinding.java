package app.databinding;

import android.view.View;
import android.widget.TextView;

public abstract class AbstractLoadingBinding extends v4.i {
  public final TextView textView;

  /**
   * Read by the subclass's c() and may be null.
   */
  public String text;

  public AbstractLoadingBinding(v4.e_2 bindingComponent, View root,
      TextView textView) {
    super(bindingComponent, root, 0);
    this.textView = textView;
  }

  public abstract void setText(String text);
}
