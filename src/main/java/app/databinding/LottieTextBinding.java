package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class LottieTextBinding extends androidx.databinding.ViewDataBinding {

    public final ConstraintLayout containerLayout;
    public final TextView testText;

    public LottieTextBinding(View root, TextView testText, ConstraintLayout containerLayout,
                             androidx.databinding.DataBindingComponent bindingComponent) {
        // Views are stored as given, and the third argument to androidx.databinding.ViewDataBinding is always 0 here.
        super(bindingComponent, root, 0);
        this.containerLayout = containerLayout;
        this.testText = testText;
    }
}
