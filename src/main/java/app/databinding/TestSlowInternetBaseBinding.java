/*
 * Abstract base for a test-results binding: it stores the title text, four cards, four warning
 * texts and three layouts handed in by a subclass, and declares the state and view-model variables
 * whose setters a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardInternet;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel;

public abstract class TestSlowInternetBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ConstraintLayout connectionCard;

    @NonNull
    public ConstraintLayout connectionLayout;

    @NonNull
    public final TextView connectionValue;

    @NonNull
    public final ConstraintLayout downloadCard;

    @NonNull
    public final ConstraintLayout downloadLayout;

    @NonNull
    public final TextView downloadValue;

    @NonNull
    public final ConstraintLayout pingCard;

    @NonNull
    public final ConstraintLayout pingLayout;

    @NonNull
    public final TextView pingValue;

    /**
     * Assign through setState; writing the field directly raises no dirty bit and schedules no
     * rebind.
     */
    @Nullable
    public TestWizardInternet state;

    @NonNull
    public final TextView titleView;

    /**
     * Assign through setViewModel, for the same reason as state.
     */
    @Nullable
    public TestWizardViewModel viewModel;

    @NonNull
    public final ConstraintLayout uploadCard;

    @NonNull
    public final ConstraintLayout uploadLayout;

    @NonNull
    public final TextView uploadValue;

    /**
     * Arguments map, in order, to titleView, pingCard, uploadCard, downloadCard, connectionCard,
     * pingValue, uploadValue, downloadValue, connectionValue, pingLayout, uploadLayout and
     * downloadLayout. The 0 passed up means no observable fields are tracked.
     */
    public TestSlowInternetBaseBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, TextView textView, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, TextView textView2, TextView textView3, TextView textView4, TextView textView5, ConstraintLayout constraintLayout5, ConstraintLayout constraintLayout6, ConstraintLayout constraintLayout7) {
        super(dataBindingComponent, view, 0);
        this.titleView = textView;
        this.pingCard = constraintLayout;
        this.uploadCard = constraintLayout2;
        this.downloadCard = constraintLayout3;
        this.connectionCard = constraintLayout4;
        this.pingValue = textView2;
        this.uploadValue = textView3;
        this.downloadValue = textView4;
        this.connectionValue = textView5;
        this.pingLayout = constraintLayout5;
        this.uploadLayout = constraintLayout6;
        this.downloadLayout = constraintLayout7;
    }

    /**
     * The subclass in this package stores the state, sets its dirty bit and requests a rebind.
     */
    public abstract void setState(@Nullable TestWizardInternet testWizardInternet);

    public abstract void setViewModel(@Nullable TestWizardViewModel testWizardViewModel);
}
