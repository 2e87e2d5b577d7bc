/*
 * Abstract binding for a wizard result. The image, text, LinearLayout and container views are
 * public final fields. Two variables, an Integer color value and a String title, are public fields
 * whose setters are abstract. No observable local fields are registered.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class AbstractWizardResultBinding extends androidx.databinding.ViewDataBinding {
  public final ImageView image;

  public final ConstraintLayout layout;

  public final LinearLayout linearLayout;

  public final TextView text;

  public Integer colorValue;

  public String titleValue;

  public AbstractWizardResultBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      ConstraintLayout layout, ImageView image, TextView text, LinearLayout linearLayout) {
    super(bindingComponent, root, 0);
    this.layout = layout;
    this.image = image;
    this.text = text;
    this.linearLayout = linearLayout;
  }

  public abstract void setColorValue(Integer colorValue);

  public abstract void setTitle(String titleValue);
}
