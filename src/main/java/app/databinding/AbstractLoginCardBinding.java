/*
 * Abstract binding for a login card that holds its image, title text, description text and
 * CardView as public final fields, with no variables and no observable local fields. Callers pass
 * the image before the two texts and the card last.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public abstract class AbstractLoginCardBinding extends androidx.databinding.ViewDataBinding {
  public final CardView cardView;

  public final TextView descriptionText;

  public final ImageView imageView;

  public final TextView titleText;

  public AbstractLoginCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ImageView imageView,
      TextView titleText, TextView descriptionText, CardView cardView) {
    super(bindingComponent, root, 0);
    this.imageView = imageView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.cardView = cardView;
  }
}
