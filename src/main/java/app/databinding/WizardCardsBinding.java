/*
 * Abstract base for the home wizard layout. It holds two help cards of the same binding type, a
 * status container and a lockable scroll view, and HomeWizardBinding supplies the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import it.ixdevex.centoottantasette.view.LockableNestedScrollView;

public abstract class WizardCardsBinding extends androidx.databinding.ViewDataBinding {
    public final BaseWizardHelpBinding wifiCard;
    public final BaseWizardHelpBinding slowInternetCard;
    public final LinearLayout statusContainer;
    public final LockableNestedScrollView scrollView;

    public WizardCardsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, BaseWizardHelpBinding wifiCard, BaseWizardHelpBinding slowInternetCard, LinearLayout statusContainer, LockableNestedScrollView scrollView) {
        // Passes 2 local fields. HomeWizardBinding's onFieldChange handles them as ids 0 and 1 for
        // changes reported by the cards.
        super(bindingComponent, root, 2);
        this.wifiCard = wifiCard;
        this.slowInternetCard = slowInternetCard;
        this.statusContainer = statusContainer;
        this.scrollView = scrollView;
    }
}
