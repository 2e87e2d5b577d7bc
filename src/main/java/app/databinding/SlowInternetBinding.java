/*
 * Abstract base for the slow-internet test result layout. It keeps references to the buttons, text
 * views and containers the layout exposes, plus a TestWizardViewModel and a TestWizardLine
 * variable. Subclasses implement setState and setViewModel; in SlowInternetResultBinding2 these
 * store the value, mark a flag and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardLine;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel;

public abstract class SlowInternetBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Public, not final, and not assigned in this class; the abstract setViewModel is where a
     * subclass stores it.
     */
    public TestWizardViewModel viewModel;
    /**
     * Line result whose fields drive the layout's texts and visibilities. It is stored through
     * setState.
     */
    public TestWizardLine state;
    public final TextView testVeloxButton;
    public final ConstraintLayout errorMessageContainer;
    public final ConstraintLayout lineValueContainer;
    public final TextView descriptionText;
    public final TextView lineCliText;
    public final TextView bandwidthTestText;
    public final TextView lineTitleText;
    public final ConstraintLayout resultMessageContainer;
    public final TextView errorMessageTitle;
    public final TextView moreInfoButton;
    public final TextView statusText;
    public final TextView lineValueText;

    public SlowInternetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView testVeloxButton, ConstraintLayout errorMessageContainer, ConstraintLayout lineValueContainer, TextView descriptionText, TextView lineCliText, TextView bandwidthTestText, TextView lineTitleText, ConstraintLayout resultMessageContainer, TextView errorMessageTitle, TextView moreInfoButton, TextView statusText, TextView lineValueText) {
        // Passes 0 local fields: the result values come from plain variables, not from
        // observables.
        super(bindingComponent, root, 0);
        this.testVeloxButton = testVeloxButton;
        this.errorMessageContainer = errorMessageContainer;
        this.lineValueContainer = lineValueContainer;
        this.descriptionText = descriptionText;
        this.lineCliText = lineCliText;
        this.bandwidthTestText = bandwidthTestText;
        this.lineTitleText = lineTitleText;
        this.resultMessageContainer = resultMessageContainer;
        this.errorMessageTitle = errorMessageTitle;
        this.moreInfoButton = moreInfoButton;
        this.statusText = statusText;
        this.lineValueText = lineValueText;
    }

    /**
     * Stores the line result that the layout renders.
     */
    public abstract void setState(TestWizardLine state);

    /**
     * Stores the view model that clicks on the layout act on.
     */
    public abstract void setViewModel(TestWizardViewModel viewModel);
}
