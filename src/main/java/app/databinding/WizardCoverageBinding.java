/*
 * Abstract binding for the coverage wizard screen. It holds final references to the root and
 * content layouts, the lockable scroll view, and five nested bindings for the header, footer,
 * state, scroll content and list, all set once in the constructor. It also holds non-final view
 * model, list state and behavior fields. Subclasses implement the three setters, and inflate
 * builds a concrete instance through DataBindingUtil.
 */
package app.databinding;

import android.view.View;

import it.ixdevex.centoottantasette.ui.wizard.coverage.TypeListStateContract;
import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel;
import it.ixdevex.centoottantasette.view.LockableScrollView;
import it.ixdevex.centoottantasette.ui.wizard.coverage.UIStateContract;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class WizardCoverageBinding extends ViewDataBinding {
    public static final int viewIds;
    public final AbstractLoadingBinding coverageList;
    public final WifiCoverageBinding coverageHeader;

    /**
     * Public and mutable; this class itself never reads it.
     */
    public WizardWifiCoverageViewModel viewModel; public final LockableScrollView lockableScroll;
    public final ConstraintLayout contentLayout;


    public Object listBehavior; public final ViewBindingBase coverageFooter;
    public final WizardWifiCoverageBaseBinding coverageState;

    public TypeListStateContract listState;
    public final WifiCoverageBinding2 coverageScroll;
    public final ConstraintLayout rootLayout;

    static { viewIds = 0; }

    public WizardCoverageBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout,
                                 ConstraintLayout contentLayout, WifiCoverageBinding coverageHeader,
                                 ViewBindingBase coverageFooter, WizardWifiCoverageBaseBinding coverageState,
                                 WifiCoverageBinding2 coverageScroll,
                                 LockableScrollView lockableScroll, AbstractLoadingBinding coverageList) {
        // Seven local field slots are reserved for observable objects that a subclass can
        // register.
        super(bindingComponent, root, 7);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.coverageHeader = coverageHeader;
        this.coverageFooter = coverageFooter;
        this.coverageState = coverageState;
        this.coverageScroll = coverageScroll;
        this.lockableScroll = lockableScroll;
        this.coverageList = coverageList;
    }

    public abstract void setListState(TypeListStateContract state);
    public abstract void setUiState(UIStateContract uiState);

    /** The UI state a subclass stores in setUiState; the fragment assigns binding.uiState. */
    protected UIStateContract mUiState;

    /**
     * Returns null until something assigns mUiState.
     */
    public UIStateContract getUiState() {
        return mUiState;
    }
    public abstract void setViewModel(WizardWifiCoverageViewModel viewModel);

    // Inflates fragment_wizard_wifi_coverage and binds it through the app's mapper.
    public static WizardCoverageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The generic result is inferred as WizardCoverageBinding, so a layout bound to another
        // binding class fails with ClassCastException; when attachToRoot is true, the inflated
        // view is added to root.
        return androidx.databinding.DataBindingUtil.inflate(inflater, it.ixdevex.centoottantasette.R.layout.fragment_wizard_wifi_coverage, root, attachToRoot);
    }
}
