/*
 * Abstract data binding for the slow internet test screen. It holds the button, the scroll view
 * and the layout views, six nested section bindings plus a footer binding, and a view model
 * variable whose setter the concrete subclass implements. The constructor only stores what it is
 * handed; no binding logic runs here.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel;

/**
 * Data binding class of the test internet section implementation.
 */
public abstract class TestSlowInternetBinding extends androidx.databinding.ViewDataBinding {

    // Binds data to the views

    // Fields
    public static final int DEFAULT_INDEX = 0;

    // Bindings
    public final Button button;
    public final LinearLayout linearLayout;
    public final ConstraintLayout rootLayout;
    /**
     * The section fields are nested bindings rather than views, so the views inside a section are
     * reached through that section's own fields.
     */
    public final AbstractSlowInternetEndBinding firstSection;
    public final SlowInternetResultBindingBase secondSection;
    public final AbstractSlowInternetProgressBinding thirdSection;
    public final TestSlowInternetBaseBinding fourthSection;
    public final SlowInternetBinding fifthSection;
    public final SpeedTestBinding sixthSection;
    public final ScrollView scrollView;
    public final ConstraintLayout bottomLayout;
    public final AbstractWizardResultBinding footer;

    // Variables
    public TestWizardViewModel viewModel;

    /**
     * Each argument after the view is stored, in order, in the final field of the same role.
     */
    public TestSlowInternetBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view,
                                   final Button button, final LinearLayout linearLayout,
                                   final ConstraintLayout rootLayout,
                                   final AbstractSlowInternetEndBinding firstSection,
                                   final SlowInternetResultBindingBase secondSection,
                                   final AbstractSlowInternetProgressBinding thirdSection,
                                   final TestSlowInternetBaseBinding fourthSection,
                                   final SlowInternetBinding fifthSection,
                                   final SpeedTestBinding sixthSection,
                                   final ScrollView scrollView,
                                   final ConstraintLayout bottomLayout,
                                   final AbstractWizardResultBinding footer) {
        // 13 is passed as the base class's local field count, which sizes its tracking of observed
        // fields; any local field id registered with the base class must be below it.
        super(bindingComponent, view, 13);
        this.button = button;
        this.linearLayout = linearLayout;
        this.rootLayout = rootLayout;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.thirdSection = thirdSection;
        this.fourthSection = fourthSection;
        this.fifthSection = fifthSection;
        this.sixthSection = sixthSection;
        this.scrollView = scrollView;
        this.bottomLayout = bottomLayout;
        this.footer = footer;
    }

    // Setters
    // -------

    abstract public void setViewModel(final TestWizardViewModel value);
}
