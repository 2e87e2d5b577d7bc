/*
 * When invoked, sends the chosen rating as a tracking event, then dismisses the dialog and
 * finishes its activity.
 */
package it.ixdevex.centoottantasette.ui.wizard.testslowinternet;

import app.tracking.NavigationWizardTracking;
import app.tracking.TrackInfo;
import app.util.ComponentFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RatingFeedbackAction implements Function0 {
    public final float rating;
    public final SlowInternetRatingDialog dialog;

    public RatingFeedbackAction(float rating, SlowInternetRatingDialog slowInternetRatingDialog) {
        this.rating = rating;
        this.dialog = slowInternetRatingDialog;
    }

    @Override
    public final Object invoke() {
        TrackInfo trackInfo = NavigationWizardTracking.NavigationTestTracking.INSTANCE.getTest();
        // The float rating is truncated toward zero before it is formatted, so a rating of 3.5 is
        // reported as 3.
        int rating = (int) this.rating;
        ComponentFactory.trackError(new TrackInfo(unnamed.StringHelper.concat(rating, "187:Wizard:Navigazione:Test Rating "), "Wizard", "Navigazione", 16,
                "Test navigazione"));
        // Dismiss runs before finish, as on the back-key path. requireActivity throws if the
        // dialog is no longer attached to an activity.
        this.dialog.dismiss();
        this.dialog.requireActivity().finish();
        return Unit.INSTANCE;
    }
}
