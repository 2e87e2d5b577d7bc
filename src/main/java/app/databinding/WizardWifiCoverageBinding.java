/*
 * Binds a coverage result card to a WizardWifiCoverageViewModel and an item action. Setters and
 * LiveData change callbacks OR bits into mDirtyFlags. executeBindings takes a snapshot, re-reads
 * only the LiveData whose bits are set, and writes the status text, colour and style, the
 * expansion of two sections, and the click handlers into the views. onPositionClicked, the
 * callback handed to each PositionClickListener, either runs the item action or writes a new
 * ExpansionState. That LiveData change then sets bit 2 and leads to the next binding pass.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import app.coverage.PositionClickListener;
import androidx.core.content.ContextCompat;
import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel;
import it.ixdevex.centoottantasette.utils.ViewExtensions;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public final class WizardWifiCoverageBinding extends WizardWifiCoverageBinding4 implements PositionClickListener.Callback {
    public static final SparseIntArray ids;
    /**
     * Dirty bits: 1 is simulation state, 2 is expansion state and 4 is result info, all set by
     * LiveData changes; 8 is item, 16 is view model and 32 is a full rebind; the local snapshot
     * also gains 0x40 or 0x80 inside executeBindings to pick a text appearance.
     */
    public long mDirtyFlags;
    public final ImageView wifiIcon;
    public final ImageView expandIcon;
    /**
     * These listeners carry ids 3, 1 and 2, which onPositionClicked uses to tell the footer,
     * status and second-container clicks apart.
     */
    public final PositionClickListener mCallback5;
    public final PositionClickListener mCallback4;
    public final PositionClickListener mCallback6;

    static {
        // These views are found by id rather than by layout tag: the description at index 7 and
        // the position list at index 8.
        SparseIntArray sparseIntArray = new SparseIntArray();
        ids = sparseIntArray;
        sparseIntArray.put(R.id.wizard_wifi_coverage_simulation_map_result_info_description, 7);
        ids.put(R.id.wizard_wifi_coverage_simulation_map_result_info_position_modem_and_repeater_list, 8);
    }

    public WizardWifiCoverageBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings fills a nine-slot array, indexes 0 to 8, with the root card and the tagged
        // and listed views.
        this(dataBindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(dataBindingComponent, view, 9, null, ids));
    }

    private WizardWifiCoverageBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (TextView) bindings[6], (RecyclerView) bindings[8], (LinearLayout) bindings[5], (LinearLayout) bindings[2], (TextView) bindings[1]);
        TextView descriptionText = (TextView) bindings[7];
        this.mDirtyFlags = -1L;
        ((CardView) bindings[0]).setTag(null);
        this.wifiIcon = (ImageView) bindings[3];
        this.wifiIcon.setTag(null);
        this.expandIcon = (ImageView) bindings[4];
        this.expandIcon.setTag(null);
        this.footerText.setTag(null);
        this.firstContainer.setTag(null);
        this.secondContainer.setTag(null);
        this.statusText.setTag(null);
        // The layout tags of every mapped view are cleared above, and then the root is tagged with
        // this binding.
        setRootTag(view);
        // onPositionClicked branches on the ids given here: 1 runs the item action, 2 toggles the
        // first section and 3 toggles the second.
        this.mCallback5 = new PositionClickListener(this, 3);
        this.mCallback4 = new PositionClickListener(this, 1);
        this.mCallback6 = new PositionClickListener(this, 2);
        // invalidateAll replaces the -1 set above with 32, which falls inside every block mask, so
        // the first pass binds everything and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public final void setItem(Function0 zeroArgAction) {
        // Bit 8 triggers no view update in executeBindings; mItem is read only when the status
        // text is clicked.
        this.mItem = zeroArgAction;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(17);
        requestRebind();
    }

    @Override
    public final void setViewModel(WizardWifiCoverageViewModel wizardWifiCoverageViewModel) {
        // Bit 16 is in the 0x31, 0x32 and 0x34 masks, so a new view model re-reads all three
        // LiveData and moves the observers to them, but leaves the footer and container listeners
        // alone.
        this.mViewModel = wizardWifiCoverageViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The snapshot is taken and cleared under the lock, so a change that arrives while the
        // views are updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        WizardWifiCoverageViewModel viewModel = this.mViewModel;
        float expandIconRotation = 0.0F;
        WizardWifiCoverageViewModel.ResultInfo resultInfo = null;
        Drawable footerDrawable = null;
        int titleAppearance = 0;
        boolean statusClickable;
        boolean firstExpanded;
        boolean firstCollapsed;
        boolean coverageOk;
        int titleColor;
        String titleText;
        // 0x37 covers bits 1, 2, 4, 16 and 32; when only bit 8 is dirty, every value below keeps
        // its default and no view is touched.
        if ((0x37L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x31L) != 0L) {
                androidx.lifecycle.MutableLiveData<WizardWifiCoverageViewModel.SimulationMapState> simulationMapState;
                if (viewModel != null) {
                    simulationMapState = viewModel.simulationMapState;
                } else {
                    simulationMapState = null;
                }
                // Registration slot 0 makes later changes to this LiveData arrive in onFieldChange
                // with id 0, which sets bit 1.
                updateLiveDataRegistration(0, simulationMapState);
                // The status is clickable unless the state is exactly START_SIMULATION, so a null
                // view model, LiveData or value leaves it clickable.
                if ((simulationMapState != null ? (WizardWifiCoverageViewModel.SimulationMapState) simulationMapState.getValue() : null)
                        != WizardWifiCoverageViewModel.SimulationMapState.START_SIMULATION) {
                    statusClickable = true;
                } else {
                    statusClickable = false;
                }
            } else {
                statusClickable = false;
            }
            long expansionDirty = dirtyFlags & 0x32L;
            if (expansionDirty != 0L) {
                androidx.lifecycle.MutableLiveData<WizardWifiCoverageViewModel.ExpansionState> expansionState;
                if (viewModel != null) {
                    expansionState = viewModel.expansionState;
                } else {
                    expansionState = null;
                }
                // Slot 1 is reported back as bit 2.
                updateLiveDataRegistration(1, expansionState);
                WizardWifiCoverageViewModel.ExpansionState state;
                if (expansionState != null) {
                    state = expansionState.getValue();
                } else {
                    state = null;
                }
                boolean secondExpanded;
                // A missing state counts as both sections collapsed: wifiIcon gets setVisible
                // true, firstContainer gets false, the footer arrow points down and the expand
                // icon stays at 0 degrees.
                if (state != null) {
                    secondExpanded = state.secondExpanded;
                    firstExpanded = state.firstExpanded;
                } else {
                    firstExpanded = false;
                    secondExpanded = false;
                }
                firstCollapsed = !firstExpanded;
                if (expansionDirty != 0L) {
                    dirtyFlags |= !secondExpanded ? 512L : 256L;
                }
                if ((dirtyFlags & 0x32L) != 0L) {
                    dirtyFlags |= !firstExpanded ? 2048L : 1024L;
                }
                // The footer arrow follows the second section: up when it is expanded, down
                // otherwise.
                footerDrawable = ContextCompat.getDrawable(this.footerText.getContext(),
                        !secondExpanded ? R.drawable.ic_disclousure_down : R.drawable.ic_disclousure_up);
                // The expand icon turns 180 degrees only while the first section is open.
                if (firstExpanded) {
                    expandIconRotation = 180.0F;
                }
            } else {
                footerDrawable = null;
                firstExpanded = false;
                firstCollapsed = false;
            }
            long resultDirty = dirtyFlags & 0x34L;
            if (resultDirty != 0L) {
                androidx.lifecycle.MutableLiveData<WizardWifiCoverageViewModel.ResultInfo> resultInfoData;
                if (viewModel != null) {
                    resultInfoData = viewModel.resultInfo;
                } else {
                    resultInfoData = null;
                }
                // Slot 2 is reported back as bit 4.
                updateLiveDataRegistration(2, resultInfoData);
                if (resultInfoData != null) {
                    resultInfo = resultInfoData.getValue();
                }
                if (resultInfo != null) {
                    coverageOk = resultInfo.coverageOk;
                } else {
                    coverageOk = false;
                }
                if (resultDirty != 0L) {
                    // Worked bits: 41088 is 0xA080 and includes 0x80, while 20544 is 0x5040 and
                    // includes 0x40, so the coverage result decides which appearance is chosen
                    // below.
                    dirtyFlags |= coverageOk ? 41088L : 20544L;
                }
                // A true coverageOk selects the ok colour and title; false, or no result yet,
                // selects the warning pair.
                titleColor = getColorFromResource(this.statusText,
                        coverageOk ? R.color.coverage_map_coverage_simulation_map_result_info_ok
                        : R.color.coverage_map_coverage_simulation_map_result_info_warning);
                titleText = this.statusText.getResources()
                        .getString(coverageOk ? R.string.wizard_wifi_coverage_simulation_map_result_info_title_ok
                        : R.string.wizard_wifi_coverage_simulation_map_result_info_title_warning);
            } else {
                titleText = null;
                coverageOk = false;
                titleColor = 0;
            }
        } else {
            titleText = null;
            coverageOk = false;
            firstExpanded = false;
            statusClickable = false;
            titleColor = 0;
            firstCollapsed = false;
        }
        // Example: when coverageOk is true, 0x80 is set, so okAppearance is
        // BaseText_Medium_Bold_White and titleAppearance takes it; when it is false, 0x40 is set
        // and the result is BaseText_Medium_Bold.
        int defaultAppearance = (0x40L & dirtyFlags) != 0L ? R.style.BaseText_Medium_Bold : 0;
        int okAppearance = (dirtyFlags & 0x80L) != 0L ? R.style.BaseText_Medium_Bold_White : 0;
        long resultInfoDirty = dirtyFlags & 0x34L;
        if (resultInfoDirty != 0L) {
            titleAppearance = coverageOk ? okAppearance : defaultAppearance;
        }
        // The expansion views update when bit 2, 16 or 32 is set.
        if ((dirtyFlags & 0x32L) != 0L) {
            ViewExtensions.setVisible(this.wifiIcon, firstCollapsed);
            TextViewBindingAdapter.setDrawableEnd(this.footerText, footerDrawable);
            ViewExtensions.setVisible(this.firstContainer, firstExpanded);
            // setRotation needs API 11, so older builds skip it.
            if (getBuildSdkInt() >= 11) {
                this.expandIcon.setRotation(expandIconRotation);
            }
        }
        // The footer and second-container listeners are attached only on a full rebind (bit 32);
        // view model or LiveData changes never reattach them.
        if ((0x20L & dirtyFlags) != 0L) {
            this.footerText.setOnClickListener(this.mCallback5);
            this.secondContainer.setOnClickListener(this.mCallback6);
        }
        if (resultInfoDirty != 0L) {
            this.statusText.setBackground(new ColorDrawable(titleColor));
            TextViewBindingAdapter.setText(this.statusText, titleText);
            // The single-argument setTextAppearance exists only from API 23, so older builds skip
            // the style change.
            if (getBuildSdkInt() >= 23) {
                this.statusText.setTextAppearance(titleAppearance);
            }
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            // Attaches the status listener and sets clickability from statusClickable in one call,
            // on bits 1, 16 or 32.
            ViewBindingAdapter.setOnClick(this.statusText, this.mCallback4, statusClickable);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: bit 32 alone is enough because every block mask includes
            // it.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Maps each registration slot to its dirty bit: 0 to 1, 1 to 2 and 2 to 4; any other slot,
        // or a field id other than 0, is ignored and returns false.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    return false;
                }
                androidx.lifecycle.LiveData resultInfoData = (androidx.lifecycle.LiveData) obj;
                if (i2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            }
            androidx.lifecycle.LiveData expansionData = (androidx.lifecycle.LiveData) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        androidx.lifecycle.LiveData simulationData = (androidx.lifecycle.LiveData) obj;
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void onPositionClicked(View view, int i) {
        // Id 1 runs the item action if one is set; a null action makes the click do nothing.
        if (i == 1) {
            Function0 zeroArgAction = this.mItem;
            if (zeroArgAction != null) {
                zeroArgAction.invoke();
                return;
            }
            return;
        }
        if (i != 2) {
            // Id 3, the footer, flips the second section and always closes the first, so clicks
            // never leave both sections open.
            if (i == 3) {
                WizardWifiCoverageViewModel wizardWifiCoverageViewModel = this.mViewModel;
                if (wizardWifiCoverageViewModel != null) {
                    androidx.lifecycle.MutableLiveData expansionData = wizardWifiCoverageViewModel.expansionState;
                    if (expansionData != null) {
                        WizardWifiCoverageViewModel.ExpansionState expansionState = (WizardWifiCoverageViewModel.ExpansionState) expansionData.getValue();
                        if (expansionState != null) {
                            expansionData.setValue(new WizardWifiCoverageViewModel.ExpansionState(false, !expansionState.secondExpanded));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        // Id 2, the second container, flips the first section and closes the second; a null view
        // model, LiveData or current state makes the click do nothing.
        WizardWifiCoverageViewModel wizardWifiCoverageViewModel2 = this.mViewModel;
        if (wizardWifiCoverageViewModel2 != null) {
            androidx.lifecycle.MutableLiveData expansionData2 = wizardWifiCoverageViewModel2.expansionState;
            if (expansionData2 != null) {
                WizardWifiCoverageViewModel.ExpansionState expansionState2 = (WizardWifiCoverageViewModel.ExpansionState) expansionData2.getValue();
                if (expansionState2 != null) {
                    expansionData2.setValue(new WizardWifiCoverageViewModel.ExpansionState(!expansionState2.firstExpanded, false));
                }
            }
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 17 and 24 are the same ids that setItem and setViewModel announce through
        // notifyPropertyChanged; any other id returns false and changes nothing.
        if (17 == variableId) {
            setItem((Function0) variable);
        } else if (24 == variableId) {
            setViewModel((WizardWifiCoverageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
