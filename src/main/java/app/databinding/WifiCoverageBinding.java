/*
 * Abstract binding that holds a WizardWifiCoverageViewModel in a public field. It leaves the
 * setter to subclasses and passes its component, root and local field count to ViewDataBinding
 * unchanged.
 */
package app.databinding;

import android.view.View;

import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel;

public abstract class WifiCoverageBinding extends androidx.databinding.ViewDataBinding {

    public WizardWifiCoverageViewModel viewModel;

    public WifiCoverageBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(WizardWifiCoverageViewModel viewModel);
}
