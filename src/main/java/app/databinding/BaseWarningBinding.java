/*
 * Abstract binding base holding final references to a warning row's icon, arrow image, layout and
 * text view. The constructor sets each of them once, and subclasses and callers read them from
 * there.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseWarningBinding extends ViewDataBinding {
    public final ImageView warningImage;
    public final ImageView warningArrow;
    public final LinearLayout warningLayout;
    public final TextView warningText;

    public BaseWarningBinding(DataBindingComponent bindingComponent, View root, ImageView warningImage,
                              ImageView warningArrow, LinearLayout warningLayout, TextView warningText) {
        // Passing 0 local fields means no observable object is registered, so there are no field
        // change callbacks to route.
        super(bindingComponent, root, 0);
        this.warningImage = warningImage;
        this.warningArrow = warningArrow;
        this.warningLayout = warningLayout;
        this.warningText = warningText;
    }
}
