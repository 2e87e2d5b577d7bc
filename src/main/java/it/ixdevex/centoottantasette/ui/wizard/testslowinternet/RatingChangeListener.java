/*
 * On each rating change, builds a feedback action for the new value and sets it as the binding's
 * retry listener, then calls setInternetAvailable on the binding.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet;

import android.widget.RatingBar;

import app.databinding.SlowInternetRatingBindingBase;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final SlowInternetRatingBindingBase binding;
    public final SlowInternetRatingDialog this$0;

    public RatingChangeListener(SlowInternetRatingBindingBase binding, SlowInternetRatingDialog slowInternetRatingDialog) {
        this.binding = binding;
        this.this$0 = slowInternetRatingDialog;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // A new action is created on each change, so the listener always carries the latest
        // rating. fromUser is ignored, so programmatic changes trigger this as well.
        RatingFeedbackAction ratingFeedbackAction = new RatingFeedbackAction(rating, this.this$0);
        SlowInternetRatingBindingBase slowInternetRatingBindingBase = this.binding;
        slowInternetRatingBindingBase.setRetryListener(ratingFeedbackAction);
        slowInternetRatingBindingBase.setInternetAvailable();
    }
}
