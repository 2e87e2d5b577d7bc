package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardWifi;

/**
 * Base for the Wi-Fi speed test result layout. It mirrors SlowInternetBinding but takes a
 * TestWizardWifi state and has an included result message.
 */
public abstract class SpeedTestBinding extends androidx.databinding.ViewDataBinding {
    public TestWizardViewModel viewModel;
    public TestWizardWifi state;
    public final TextView wifiSignalImg;
    public final TextView wifiSignal;
    public final ConstraintLayout pingLayout;
    public final TextView speedColor;
    public final TextView pingModem;
    public final TextView speed;
    public final TextView speedWifiWarning;
    public final TextView pingModemColor;
    public final TextView wifiPingWarning;
    public final TextView pingModemWarning;
    public final TextView networkWarning;
    public final ConstraintLayout wifiSignalLayout;
    public final TextView signalWarning;
    public final TextView networkWifi;
    /**
     * The included result message is a final field of this base, unlike
     * SlowInternetResultBinding2, which declares its own.
     */
    public final AbstractWizardResultBinding resultMessage;

    public SpeedTestBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView wifiSignalImg, TextView wifiSignal, ConstraintLayout pingLayout, TextView speedColor, TextView pingModem, TextView speed, TextView speedWifiWarning, TextView pingModemColor, TextView wifiPingWarning, TextView pingModemWarning, TextView networkWarning, ConstraintLayout wifiSignalLayout, TextView signalWarning, TextView networkWifi, AbstractWizardResultBinding resultMessage) {
        super(bindingComponent, root, 1);
        this.wifiSignalImg = wifiSignalImg;
        this.wifiSignal = wifiSignal;
        this.pingLayout = pingLayout;
        this.speedColor = speedColor;
        this.pingModem = pingModem;
        this.speed = speed;
        this.speedWifiWarning = speedWifiWarning;
        this.pingModemColor = pingModemColor;
        this.wifiPingWarning = wifiPingWarning;
        this.pingModemWarning = pingModemWarning;
        this.networkWarning = networkWarning;
        this.wifiSignalLayout = wifiSignalLayout;
        this.signalWarning = signalWarning;
        this.networkWifi = networkWifi;
        this.resultMessage = resultMessage;
    }

    /**
     * A concrete binding must store the state and mark itself dirty, as SlowInternetResultBinding2
     * does for its line state.
     */
    public abstract void setState(TestWizardWifi state);

    public abstract void setViewModel(TestWizardViewModel viewModel);
}
