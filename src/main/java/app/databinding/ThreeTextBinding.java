/*
 * Abstract data binding that only holds three text views handed in by its caller; it declares no
 * variables and no binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

public abstract class ThreeTextBinding extends androidx.databinding.ViewDataBinding {

    // Binds data to the views

    //Bindings
    public final TextView firstText;
    public final TextView secondText, thirdText;

    //Fields
    public static final int DEFAULT_INDEX = 0;

    public ThreeTextBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view,
                            final TextView firstText, final TextView secondText,
                            final TextView thirdText) {
        // DEFAULT_INDEX, which is zero, is passed as the local field count, so no observable
        // fields are tracked.
        super(bindingComponent, view, DEFAULT_INDEX);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
