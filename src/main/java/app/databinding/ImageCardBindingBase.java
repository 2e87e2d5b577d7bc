/*
 * Abstract binding base for an image card that stores its root ConstraintLayout and ImageView.
 * Through the final 0 argument, it declares no observable fields to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ImageCardBindingBase extends androidx.databinding.ViewDataBinding {
    public ImageCardBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                ConstraintLayout rootLayout, ImageView image) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.image = image;
    }
    public final ConstraintLayout rootLayout;
    public final ImageView image;
}
