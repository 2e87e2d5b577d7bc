/*
 * Declares the banner layout's binding base: the root's image, description text and container
 * views are kept in public final fields set once in the constructor. No observable local fields
 * are registered with ViewDataBinding (count 0).
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class AbstractBannerBinding extends androidx.databinding.ViewDataBinding {
  public final TextView descText;

  public final ImageView image;

  public final ConstraintLayout layout;

  public AbstractBannerBinding(View root, ImageView image, TextView descText,
      ConstraintLayout layout, androidx.databinding.DataBindingComponent bindingComponent) {
    super(bindingComponent, root, 0);
    this.image = image;
    this.descText = descText;
    this.layout = layout;
  }
}
