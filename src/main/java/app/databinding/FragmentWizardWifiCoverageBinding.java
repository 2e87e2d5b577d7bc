package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.ui.wizard.coverage.TypeListStateContract;
import it.ixdevex.centoottantasette.ui.wizard.coverage.UIStateContract;
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel;
import it.ixdevex.centoottantasette.utils.ViewExtensions;
import it.ixdevex.centoottantasette.view.LockableScrollView;

/**
 * The binding of fragment_wizard_wifi_coverage, which the app's mapper builds: the scroll and its
 * content with the intro (footer), the simulation map (state), its result (scroll) and the further
 * reading (header), and the loading layer over them. The view model goes down to the includes that
 * take it; the loading layer shows while a measurement is analysed.
 * Dirty bits: 1 analysis state, 2 view model, 4 full rebind.
 */
public class FragmentWizardWifiCoverageBinding extends WizardCoverageBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"layout_tim_loading"}, new int[] {7},
                new int[] {R.layout.layout_tim_loading});
        sIncludes.setIncludes(2, new String[] {"view_intro_wizard_wifi_coverage",
                        "layout_wizard_wifi_coverage_simulation_map",
                        "layout_wizard_wifi_coverage_simulation_map_result",
                        "view_approfondimenti_wizard_wifi_coverage"},
                new int[] {3, 4, 5, 6},
                new int[] {R.layout.view_intro_wizard_wifi_coverage,
                        R.layout.layout_wizard_wifi_coverage_simulation_map,
                        R.layout.layout_wizard_wifi_coverage_simulation_map_result,
                        R.layout.view_approfondimenti_wizard_wifi_coverage});
    }

    public FragmentWizardWifiCoverageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, null));
    }

    private FragmentWizardWifiCoverageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[2],
                (WifiCoverageBinding) bindings[6], (ViewBindingBase) bindings[3],
                (WizardWifiCoverageBaseBinding) bindings[4], (WifiCoverageBinding2) bindings[5],
                (LockableScrollView) bindings[1], (AbstractLoadingBinding) bindings[7]);
        rootLayout.setTag(null);
        contentLayout.setTag(null);
        lockableScroll.setTag(null);
        setContainedBinding(coverageFooter);
        setContainedBinding(coverageState);
        setContainedBinding(coverageScroll);
        setContainedBinding(coverageHeader);
        setContainedBinding(coverageList);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setListState(TypeListStateContract state) {
        this.listState = state;
    }

    @Override
    public void setUiState(UIStateContract uiState) {
        this.mUiState = uiState;
    }

    @Override
    public void setViewModel(WizardWifiCoverageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 24) {
            setViewModel((WizardWifiCoverageViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        coverageFooter.setLifecycleOwner(owner);
        coverageState.setLifecycleOwner(owner);
        coverageScroll.setLifecycleOwner(owner);
        coverageHeader.setLifecycleOwner(owner);
        coverageList.setLifecycleOwner(owner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        WizardWifiCoverageViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 7L) != 0L) {
            MutableLiveData<Boolean> analysisState = viewModel != null ? viewModel.getAnalysisState() : null;
            updateLiveDataRegistration(0, analysisState);
            Boolean analysing = analysisState != null ? analysisState.getValue() : null;
            ViewExtensions.setVisible(coverageList.getRoot(), analysing != null && analysing);
        }
        if ((dirtyFlags & 6L) != 0L) {
            coverageHeader.setViewModel(viewModel);
            coverageState.setViewModel(viewModel);
            coverageScroll.setViewModel(viewModel);
        }
        executeBindingsOn(coverageFooter);
        executeBindingsOn(coverageState);
        executeBindingsOn(coverageScroll);
        executeBindingsOn(coverageHeader);
        executeBindingsOn(coverageList);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return coverageFooter.hasPendingBindings() || coverageState.hasPendingBindings()
                || coverageScroll.hasPendingBindings() || coverageHeader.hasPendingBindings()
                || coverageList.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        coverageFooter.invalidateAll();
        coverageState.invalidateAll();
        coverageScroll.invalidateAll();
        coverageHeader.invalidateAll();
        coverageList.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
}
