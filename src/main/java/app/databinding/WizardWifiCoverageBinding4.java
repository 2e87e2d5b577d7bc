/*
 * Abstract binding for a wifi coverage wizard layout. It keeps five located views and two
 * variables, an item action and a view model, whose setters a subclass implements. The 3 passed to
 * the base constructor is the number of observed local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel;

public abstract class WizardWifiCoverageBinding4 extends androidx.databinding.ViewDataBinding {
    public final LinearLayout firstContainer;
    public final TextView footerText;
    /**
     * Neither variable is assigned in this class. Both stay null until a subclass setter stores
     * them.
     */
    public Function0 mItem;
    public WizardWifiCoverageViewModel mViewModel;
    public final RecyclerView recyclerView;
    public final LinearLayout secondContainer;
    public final TextView statusText;

    public abstract void setItem(Function0 zeroArgAction);

    public abstract void setViewModel(WizardWifiCoverageViewModel wizardWifiCoverageViewModel);

    public WizardWifiCoverageBinding4(androidx.databinding.DataBindingComponent dataBindingComponent, View view, TextView textView, RecyclerView recyclerView, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView2) {
        super(dataBindingComponent, view, 3);
        this.statusText = textView;
        this.recyclerView = recyclerView;
        this.firstContainer = linearLayout;
        this.secondContainer = linearLayout2;
        this.footerText = textView2;
    }
}
