/*
 * Abstract binding base holding the root layout, image and text of an empty suggestion view, each
 * assigned once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseNoSuggestBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView noSuggestImage;
    public final TextView noSuggestText;

    /**
     * Takes the root view first and the binding component last, unlike the other bases here, so
     * subclasses must pass arguments in exactly this order.
     */
    public BaseNoSuggestBinding(View root, ImageView noSuggestImage, TextView noSuggestText, ConstraintLayout rootLayout,
                                DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.noSuggestImage = noSuggestImage;
        this.noSuggestText = noSuggestText;
    }
}
