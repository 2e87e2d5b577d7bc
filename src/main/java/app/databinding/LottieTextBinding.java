package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class LottieTextBinding extends v4.i {

    public final ConstraintLayout containerLayout;
    public final TextView testText;

    public LottieTextBinding(View root, TextView testText, ConstraintLayout containerLayout,
                             v4.e_2 bindingComponent) {
        // Views are stored as given, and the third argument to v4.i is always 0 here.
        super(bindingComponent, root, 0);
        this.containerLayout = containerLayout;
        this.testText = testText;
    }
}
