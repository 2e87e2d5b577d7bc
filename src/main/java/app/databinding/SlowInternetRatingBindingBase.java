/*
 * Abstract base for the rating form binding. It keeps the cancel button, rating bar and submit
 * button as final fields. It also holds the two mutable values the subclass binds from, with
 * abstract setters that the subclass implements to flag and request a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.RatingFeedbackAction;

public abstract class SlowInternetRatingBindingBase extends androidx.databinding.ViewDataBinding {

    public static final int CLASS_INIT;

    static {
        CLASS_INIT = 0;
    }

    public SlowInternetRatingBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, Button cancelButton,
                                         RatingBar ratingBar, Button submitButton) {
        super(bindingComponent, root, 0);
        this.cancelButton = cancelButton;
        this.ratingBar = ratingBar;
        this.submitButton = submitButton;
    }

    /**
     * Read by the subclass at click time. It may be null, in which case clicks do nothing.
     */
    public RatingFeedbackAction retryListener;

    /**
     * Null until setInternetAvailable() is called; executeBindings() treats null as unavailable.
     */
    public Boolean internetAvailable;

    public final Button cancelButton;
    public final RatingBar ratingBar;
    public final Button submitButton;

    public abstract void setRetryListener(RatingFeedbackAction retryListener);

    public abstract void setInternetAvailable();
}
