/*
 * Abstract base for an info row with an image, a title, a description and an extra disclaimer
 * image. It keeps the view references a subclass passes in, and the 0 given to the superclass
 * means it observes no local fields. The constructor takes the root first and the binding
 * component last.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class InfoRowBinding extends androidx.databinding.ViewDataBinding {
    public final TextView descText;
    public final ImageView disclaimerImage;
    public final ConstraintLayout rowLayout;
    public final ImageView rowImage;
    public final TextView titleText;

    public InfoRowBinding(View root, ImageView disclaimerImage, ImageView rowImage, TextView descText, TextView titleText, ConstraintLayout rowLayout, androidx.databinding.DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        this.descText = descText;
        this.disclaimerImage = disclaimerImage;
        this.rowLayout = rowLayout;
        this.rowImage = rowImage;
        this.titleText = titleText;
    }
}
