/*
 * Abstract base for the slow-internet result binding. It stores the subtitle, title, container and
 * included result-message binding as final fields. It also holds the current view model, which the
 * subclass's setViewModel() replaces before scheduling a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel;

public abstract class SlowInternetResultBindingBase extends androidx.databinding.ViewDataBinding {

    public SlowInternetResultBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                         TextView subtitle, AbstractWizardResultBinding resultMessage,
                                         LinearLayout container, TextView title) {
        // Reserves five observable slots, ids 0 to 4. The subclass uses them for four LiveData
        // values and the included binding.
        super(bindingComponent, root, 5);
        this.subtitle = subtitle;
        this.resultMessage = resultMessage;
        this.container = container;
        this.title = title;
    }

    public TestWizardViewModel viewModel;

    public final TextView subtitle;
    public final AbstractWizardResultBinding resultMessage;
    public final LinearLayout container;
    public final TextView title;

    public abstract void setViewModel(TestWizardViewModel viewModel);
}
