/*
 * Abstract base for the wifi speed test layout. It keeps the buttons, message texts, result
 * containers and an included result message binding, plus a TestWizardViewModel and a
 * TestWizardWifi variable that subclasses set through the two abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardWifi;

public abstract class SpeedTestBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Public, not final, and not assigned in this class; it is left to a subclass to store.
     */
    public TestWizardViewModel viewModel;
    /**
     * Wifi test result the layout renders. It is also left to a subclass setter to store.
     */
    public TestWizardWifi testWizardWifi;
    public final TextView testCoverageButton;
    public final TextView testWifiButton;
    public final ConstraintLayout wifiResultContainer;
    public final TextView firstMessageText;
    public final TextView secondMessageText;
    public final TextView thirdMessageText;
    public final TextView fourthMessageText;
    public final TextView descriptionText;
    public final TextView networkResultText;
    public final TextView devicesButton;
    public final TextView repeaterButton;
    public final ConstraintLayout networkResultContainer;
    public final TextView labelText;
    public final TextView iconText;
    /**
     * Included result message binding, the same type that the slow-internet result uses for its
     * message.
     */
    public final AbstractWizardResultBinding networkResultBinding;

    public SpeedTestBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView testCoverageButton, TextView testWifiButton, ConstraintLayout wifiResultContainer, TextView firstMessageText, TextView secondMessageText, TextView thirdMessageText, TextView fourthMessageText, TextView descriptionText, TextView networkResultText, TextView devicesButton, TextView repeaterButton, ConstraintLayout networkResultContainer, TextView labelText, TextView iconText, AbstractWizardResultBinding networkResultBinding) {
        // Passes 1 local field, unlike the sibling bases that pass 0, so a subclass can register
        // one observable under local field id 0.
        super(bindingComponent, root, 1);
        this.testCoverageButton = testCoverageButton;
        this.testWifiButton = testWifiButton;
        this.wifiResultContainer = wifiResultContainer;
        this.firstMessageText = firstMessageText;
        this.secondMessageText = secondMessageText;
        this.thirdMessageText = thirdMessageText;
        this.fourthMessageText = fourthMessageText;
        this.descriptionText = descriptionText;
        this.networkResultText = networkResultText;
        this.devicesButton = devicesButton;
        this.repeaterButton = repeaterButton;
        this.networkResultContainer = networkResultContainer;
        this.labelText = labelText;
        this.iconText = iconText;
        this.networkResultBinding = networkResultBinding;
    }

    /**
     * Stores the wifi test result that the layout renders.
     */
    public abstract void setTestWizardWifi(TestWizardWifi testWizardWifi);

    /**
     * Stores the view model the speed test layout works with.
     */
    public abstract void setTestWizardViewModel(TestWizardViewModel viewModel);
}
