/*
 * Renders the slow-internet test result card from a TestWizardViewModel. Four LiveData values
 * (section colors, title, subtitle, final colors) drive a title, a subtitle, a tinted container
 * and an included result-message binding. setViewModel() or a LiveData change sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings() snapshots the flags, re-registers each
 * LiveData it reads so later changes come back through onFieldChange(), derives the values and
 * writes only the views whose bits are set. The included binding shares the lifecycle owner, is
 * invalidated along with this one and is executed at the end of each pass.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardResultColors;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel;
import it.ixdevex.centoottantasette.utils.ViewExtensions;

public final class SlowInternetResultBinding extends SlowInternetResultBindingBase {

    /**
     * Five views in all. The view at index 1 contains the included result-message layout, whose
     * binding occupies index 4.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static{
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"view_wizard_slow_internet_result_message"}, new int[]{4}, new int[]{R.layout.view_wizard_slow_internet_result_message});
    }
    /**
     * Bits: 0x1 sectionColors, 0x2 title, 0x4 subtitle, 0x8 included binding, 0x10 finalColors,
     * 0x20 viewModel, 0x40 full rebind. Each group in executeBindings tests its own bit plus 0x20
     * and 0x40, and higher bits are added only to the local copy to pick between alternatives.
     */
    public long mDirtyFlags;

    public SlowInternetResultBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                     TextView subtitle, AbstractWizardResultBinding resultMessage,
                                     LinearLayout container, TextView title) {
        super(bindingComponent, root, subtitle, resultMessage, container, title);
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means changes arriving mid-pass schedule another pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TestWizardViewModel viewModel = this.viewModel;
        int viewModelSectionColorsGetColor = 0;
        boolean viewModelSectionColorsGray = false;
        boolean viewModelSectionColorsNotGray = false;
        int titleTextAlignment = 0;
        String viewModelTitleGet = null;
        String viewModelSubtitleGet = null;
        boolean viewModelSubtitleVisible = false;
        androidx.lifecycle.MutableLiveData<TestWizardResultColors> viewModelFinalColors = null;
        TestWizardResultColors viewModelFinalColorsGet = null;
        boolean viewModelFinalColorsNone = false;
        boolean viewModelFinalColorsVisible = false;
        int viewModelFinalColorsColor = 0;
        // 0x77 covers every source bit except 0x8, so a change in the included binding alone skips
        // all view model reads.
        if ((dirtyFlags & 0x77L) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                androidx.lifecycle.MutableLiveData<TestWizardResultColors> viewModelSectionColors = null;
                if (viewModel != null) {
                    viewModelSectionColors = viewModel.getSectionColors();
                }
                // Registering observer slot 0, even with null, replaces whatever LiveData held
                // that slot before. Switching view models therefore stops updates from the old
                // one.
                updateLiveDataRegistration(0, viewModelSectionColors);

                TestWizardResultColors viewModelSectionColorsGet = viewModelSectionColors != null ? viewModelSectionColors.getValue() : null;
                // A null value counts as not gray.
                viewModelSectionColorsGray = viewModelSectionColorsGet == TestWizardResultColors.GRAY_COLOR;
                viewModelSectionColorsNotGray = viewModelSectionColorsGet != TestWizardResultColors.GRAY_COLOR;
                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModelSectionColorsGray) {
                        // Gray sets 0x10000, which later selects the regular text appearance, plus
                        // 0x4000. Any other value sets 0x8000, which selects the bold white
                        // appearance, plus 0x2000.
                        dirtyFlags |= 0x14000L;
                    } else {
                        dirtyFlags |= 0xA000L;
                    }
                }
                int viewModelSectionColorsColor = viewModelSectionColorsGet != null ? viewModelSectionColorsGet.getColor() : 0;
                // 2 and 4 are View.TEXT_ALIGNMENT_TEXT_START and TEXT_ALIGNMENT_CENTER, so gray
                // titles align to the start and others are centered.
                titleTextAlignment = viewModelSectionColorsGray ? 2 : 4;
                // A zero resource id skips the lookup and leaves color 0, which gives the
                // container a transparent tint.
                viewModelSectionColorsGetColor = viewModelSectionColorsColor != 0 ? androidx.core.content.ContextCompat.getColor(getRoot().getContext(), viewModelSectionColorsColor) : 0;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                androidx.lifecycle.MutableLiveData<String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(1, viewModelTitle);

                viewModelTitleGet = viewModelTitle != null ? viewModelTitle.getValue() : null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                androidx.lifecycle.MutableLiveData<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getSubtitle();
                }
                updateLiveDataRegistration(2, viewModelSubtitle);

                viewModelSubtitleGet = viewModelSubtitle != null ? viewModelSubtitle.getValue() : null;
                // Visible unless the subtitle is an empty string: null gives true, "" gives false
                // and "x" gives true.
                viewModelSubtitleVisible = !(viewModelSubtitleGet != null ? viewModelSubtitleGet.isEmpty() : false);
            }
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    viewModelFinalColors = viewModel.getFinalColors();
                }
                updateLiveDataRegistration(4, viewModelFinalColors);

                viewModelFinalColorsGet = viewModelFinalColors != null ? viewModelFinalColors.getValue() : null;
                // NONE hides the result message and marks 0x1000. Any other value, null included,
                // marks 0x800 for the green, yellow or red title choice.
                viewModelFinalColorsNone = viewModelFinalColorsGet == TestWizardResultColors.NONE;
                viewModelFinalColorsVisible = viewModelFinalColorsGet != TestWizardResultColors.NONE;
                if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModelFinalColorsNone) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                viewModelFinalColorsColor = (viewModelFinalColorsGet != null ? viewModelFinalColorsGet.getColor() : 0);
            }
        }
        // Resolved from the branch bits set above; when the section-colors group did not run, both
        // stay 0.
        int regularTextAppearance = (dirtyFlags & 0x10000L) != 0 ? R.style.BaseText_Normal_Regular : 0;
        int boldTextAppearance = (dirtyFlags & 0x8000L) != 0 ? R.style.BaseText_Normal_Medium_Bold_White : 0;
        boolean viewModelFinalColorsGreen = false;
        // Reads finalColors again and re-registers slot 4 before comparing with GREEN_COLOR. Bit
        // 0x400 records green, and 0x200 sends the non-green case on to the yellow or red choice.
        if ((dirtyFlags & 0x800L) != 0) {

            if (viewModel != null) {
                viewModelFinalColors = viewModel.getFinalColors();
            }
            updateLiveDataRegistration(4, viewModelFinalColors);

            if (viewModelFinalColors != null) {
                viewModelFinalColorsGet = viewModelFinalColors.getValue();
            }
            viewModelFinalColorsGreen = viewModelFinalColorsGet == TestWizardResultColors.GREEN_COLOR;
            if ((dirtyFlags & 0x800L) != 0) {
                if (viewModelFinalColorsGreen) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        }
        int textAppearance = 0;
        if ((dirtyFlags & 0x61L) != 0) {
            // Gray takes the regular appearance through 0x10000, and any other value takes the
            // bold one through 0x8000.
            textAppearance = viewModelSectionColorsGray ? regularTextAppearance : boldTextAppearance;
        }
        String resultTitle = null;
        if ((dirtyFlags & 0x200L) != 0) {

            boolean viewModelFinalColorsYellow = viewModelFinalColorsGet == TestWizardResultColors.YELLOW_COLOR;
            if ((dirtyFlags & 0x200L) != 0) {
                if (viewModelFinalColorsYellow) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            // Worked case: finalColors RED sets 0x800, then 0x200 (not green), then 0x80 (not
            // yellow), giving the red string. YELLOW follows the same path but ends on the yellow
            // string.
            resultTitle = getRoot().getResources().getString(viewModelFinalColorsYellow ? R.string.wizard_slow_internet_operation_test_result_yellow : R.string.wizard_slow_internet_operation_test_result_red);
        }
        // Green overwrites the title here. When 0x800 is not set (NONE, or finalColors not part of
        // this pass), the title is reset to null.
        if ((dirtyFlags & 0x800L) != 0) {
            if (viewModelFinalColorsGreen) {
                resultTitle = getRoot().getResources().getString(R.string.wizard_slow_internet_operation_test_result_green);
            }
        } else {
            resultTitle = null;
        }
        // NONE ends with the empty string, because 0x800 was not set, so the title became null
        // above and is replaced here. Without 0x70 the title stays null and is not applied below.
        if ((dirtyFlags & 0x70L) != 0) {
            if (viewModelFinalColorsNone) {
                resultTitle = getRoot().getResources().getString(R.string.empty);
            }
        } else {
            resultTitle = null;
        }

        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitle, viewModelSubtitleGet);
            ViewExtensions.setVisible(subtitle, viewModelSubtitleVisible);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // NONE hides the included message view. Any other value shows it, with that value's
            // color and the chosen title.
            ViewExtensions.setVisible(resultMessage.getRoot(), viewModelFinalColorsVisible);
            resultMessage.setColorValue(viewModelFinalColorsColor);
            resultMessage.setTitle((resultTitle));
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Each call is guarded by the SDK level that introduced it: background tint lists 21,
            // text alignment 17, all caps 14 and setTextAppearance(int) 23. Older devices skip
            // that step.
            int sdkVersion = getBuildSdkInt();
            if (sdkVersion >= 21) {
                container.setBackgroundTintList(ColorStateList.valueOf(viewModelSectionColorsGetColor));
            }
            if (sdkVersion >= 17) {
                title.setTextAlignment(titleTextAlignment);
            }
            if (sdkVersion >= 14) {
                // Titles are upper-cased for every section color except gray.
                title.setAllCaps(viewModelSectionColorsNotGray);
            }
            if (sdkVersion >= 23) {
                title.setTextAppearance(textAppearance);
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(title, viewModelTitleGet);
        }

        // Runs the included binding's pending work in the same pass, after this binding's own
        // views are set.
        executeBindingsOn(resultMessage);
    }
    /**
     * Also returns true when only the included binding has work pending.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (resultMessage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Local field ids 0, 1, 2 and 4 are the LiveData slots registered in executeBindings, and 3 is
     * the included binding. Each maps to its own dirty bit.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 : {
                return onChangeLiveData((androidx.lifecycle.LiveData) object, fieldId, 0x1L);
            }
            case 1 : {
                return onChangeLiveData((androidx.lifecycle.LiveData) object, fieldId, 0x2L);
            }
            case 2 : {
                return onChangeLiveData((androidx.lifecycle.LiveData) object, fieldId, 0x4L);
            }
            case 3 : {
                return onChangeResultMessage((AbstractWizardResultBinding) object, fieldId);
            }
            case 4 : {
                return onChangeLiveData((androidx.lifecycle.LiveData) object, fieldId, 0x10L);
            }
        }
        return false;
    }
    /**
     * A fieldId of 0 (whole object changed) sets the slot's bit and reports the change as handled.
     * Other ids are ignored and return false.
     */
    private boolean onChangeLiveData(androidx.lifecycle.LiveData object, int fieldId, long dirtyFlag) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= dirtyFlag;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the included binding, marking bit 0x8.
     */
    private boolean onChangeResultMessage(AbstractWizardResultBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the owner on so the included binding's LiveData observers follow the same lifecycle.
     */
    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        resultMessage.setLifecycleOwner(lifecycleOwner);
    }
    /**
     * 0x40 is part of every group mask (0x61, 0x62, 0x64, 0x70), so the next pass recomputes every
     * view.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Full-rebind bit; the included binding is reset through its own invalidateAll() as well.
            mDirtyFlags = 0x40L;
        }
        resultMessage.invalidateAll();
        requestRebind();
    }
    /**
     * 0x20 is also in every group mask, so a new view model refreshes all views and re-registers
     * all four LiveData slots.
     */
    @Override
    public final void setViewModel(TestWizardViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Uses the same id 24 that setVariable matches for the view model.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    /**
     * Only id 24 is handled. The value is cast to TestWizardViewModel, so a value of another type
     * throws ClassCastException.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (24 == variableId) {
            setViewModel((TestWizardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
