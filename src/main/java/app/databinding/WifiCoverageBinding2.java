package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;

import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel;

/**
 * Base for the Wi-Fi coverage wizard layout. It holds included child bindings for the coverage
 * view, two expandable lists, three warnings, a text pair and a base binding.
 */
public abstract class WifiCoverageBinding2 extends androidx.databinding.ViewDataBinding {
    public WizardWifiCoverageViewModel viewModel;
    /**
     * firstState and secondState are public fields. Only firstState has a setter declared here.
     */
    public Function0 firstState;
    public Function0 secondState;
    public final WizardWifiCoverageBinding4 wifiCoverage;
    public final LinearLayout contentLayout;
    public final ExpandableRecyclerBinding expandableFirst;
    public final ExpandableRecyclerBinding expandableSecond;
    public final WarningSuggestionBinding warningFirst;
    public final WarningSuggestionBinding warningSecond;
    public final WarningSuggestionBinding warningThird;
    public final TextPairBinding textPair;
    public final AbstractBaseBinding baseBinding;

    public WifiCoverageBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, WizardWifiCoverageBinding4 wifiCoverage, LinearLayout contentLayout, ExpandableRecyclerBinding expandableFirst, ExpandableRecyclerBinding expandableSecond, WarningSuggestionBinding warningFirst, WarningSuggestionBinding warningSecond, WarningSuggestionBinding warningThird, TextPairBinding textPair, AbstractBaseBinding baseBinding) {
        super(bindingComponent, root, 9);
        this.wifiCoverage = wifiCoverage;
        this.contentLayout = contentLayout;
        this.expandableFirst = expandableFirst;
        this.expandableSecond = expandableSecond;
        this.warningFirst = warningFirst;
        this.warningSecond = warningSecond;
        this.warningThird = warningThird;
        this.textPair = textPair;
        this.baseBinding = baseBinding;
    }

    public abstract void setFirstState(Function0 firstState);

    /**
     * No field in this class stores the coverage action.
     */
    public abstract void setCoverageAction(androidx.compose.foundation.lazy.layout.w_2 coverageAction);

    public abstract void setViewModel(WizardWifiCoverageViewModel viewModel);
}
