/*
 * Stores five views of a connection guide screen as public final fields: three constraint layouts,
 * a Wi-Fi linear layout and an Ethernet title. A static inflate builds a binding from a fixed
 * layout resource. Subclasses supply the binding behaviour, and this class only holds the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ConnectionGuideBaseBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_INDEX = 0;

    public final androidx.constraintlayout.widget.ConstraintLayout assistanceLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout goToEthernetLayout;
    public final TextView ethernetTitle;
    public final LinearLayout wifiLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout guideLayout;

    public ConnectionGuideBaseBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            androidx.constraintlayout.widget.ConstraintLayout goToEthernetLayout,
            LinearLayout wifiLayout,
            TextView ethernetTitle,
            androidx.constraintlayout.widget.ConstraintLayout assistanceLayout,
            androidx.constraintlayout.widget.ConstraintLayout guideLayout) {
        // 0 goes to androidx.databinding.ViewDataBinding as the third argument.
        super(bindingComponent, root, 0);
        // Fields are assigned in constructor parameter order, which differs from their declaration
        // order. Callers must pass views positionally as goToEthernetLayout, wifiLayout,
        // ethernetTitle, assistanceLayout, guideLayout.
        this.goToEthernetLayout = goToEthernetLayout;
        this.wifiLayout = wifiLayout;
        this.ethernetTitle = ethernetTitle;
        this.assistanceLayout = assistanceLayout;
        this.guideLayout = guideLayout;
    }

    // Inflates view_wizard_devices (WizardDevicesView) and binds it through the app's mapper.
    public static ConnectionGuideBaseBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToParent false leaves the inflated root detached. The caller
        // has to add binding.getRoot() to a container itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, it.ixdevex.centoottantasette.R.layout.view_wizard_devices, null, false);
    }
}
