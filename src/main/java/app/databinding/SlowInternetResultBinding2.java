/*
 * Binds the slow-internet test result screen to a TestWizardLine and a TestWizardViewModel.
 * setState marks the state dirty and schedules a rebind. executeBindings then reads every field of
 * the line, sets texts and the status drawable, shows or hides each optional section by whether
 * its value is null, and passes a color and a title to the included result message. Two
 * PositionClickListener instances, attached on the first full pass, report positions 1 and 2 to
 * onPositionClicked, which turns them into navigation cases on the view model.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.coverage.PositionClickListener;

import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.NavigationTestCase;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardLine;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel;
import it.ixdevex.centoottantasette.utils.ViewExtensions;

public final class SlowInternetResultBinding2 extends SlowInternetBinding implements PositionClickListener.Callback {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The include table sizes the bindings array at 23 slots. Slot 9, the result message
        // container, hosts the included message layout stored at slot 15.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(9,
            new String[] {"view_wizard_slow_internet_result_message"},
            new int[] {15},
            new int[] {R.layout.view_wizard_slow_internet_result_message});
        // Slots 16 to 22 hold views found by id that this binding does not keep as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.slow_internet_title, 16);
        sViewsWithIds.put(R.id.slow_internet_main_desc, 17);
        sViewsWithIds.put(R.id.schema_agicom, 18);
        sViewsWithIds.put(R.id.card_slow_internet, 19);
        sViewsWithIds.put(R.id.container_1, 20);
        sViewsWithIds.put(R.id.label_2, 21);
        sViewsWithIds.put(R.id.info_desc, 22);
    }

    // dirty flags: 0x1 state, 0x2 viewModel, 0x4 invalidate all
    public long m_dirtyFlags = -1L;
    public final TextView noErrorsText;
    public final ConstraintLayout lineErrorsContainer;
    /**
     * Included message binding taken from slot 15. It receives this binding's invalidation and
     * lifecycle owner.
     */
    public final AbstractWizardResultBinding resultMessage;
    /**
     * Click listener for position 1, attached to the more-info button.
     */
    public final PositionClickListener mCallback2;
    /**
     * Click listener for position 2, attached to the Velox test button.
     */
    public final PositionClickListener mCallback3;

    public SlowInternetResultBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Walks the inflated tree once, filling 23 slots from the include table and the id map,
        // then hands the array to the private constructor.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private SlowInternetResultBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array indexes follow the superclass parameter order. For example, bindings[14] is the
        // Velox test button, bindings[1] the more-info button and bindings[9] the result message
        // container.
        super(bindingComponent, root, (TextView) bindings[14]
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            );
        // Clears the tags the inflated layout used to mark bound views, now that mapBindings has
        // resolved them.
        this.testVeloxButton.setTag(null);
        this.errorMessageContainer.setTag(null);
        this.lineValueContainer.setTag(null);
        this.descriptionText.setTag(null);
        this.lineCliText.setTag(null);
        this.bandwidthTestText.setTag(null);
        this.lineTitleText.setTag(null);
        this.resultMessageContainer.setTag(null);
        this.errorMessageTitle.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.noErrorsText = (TextView) bindings[13];
        this.noErrorsText.setTag(null);
        this.lineErrorsContainer = (ConstraintLayout) bindings[2];
        this.lineErrorsContainer.setTag(null);
        // The included binding comes from slot 15, which the include table assigned.
        this.resultMessage = (AbstractWizardResultBinding) bindings[15];
        if (this.resultMessage != null) {
            // mark this binding as the one containing the included layout
            setContainedBinding(this.resultMessage);
        }
        this.moreInfoButton.setTag(null);
        this.statusText.setTag(null);
        this.lineValueText.setTag(null);
        // Tags the root with this binding so the binding can be found from its view.
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 1);
        // executeBindings uses these numbers to attach each listener to its button, and
        // onPositionClicked routes on the same numbers.
        mCallback3 = new PositionClickListener(this, 2);
        // invalidateAll() sets 0x4, so the first c() attaches the listeners and renders the views even before
        // any state is set.
        invalidateAll();
    }

    @Override
    public final void onPositionClicked(View v, int position) {
        // Position 1 sets GetMoreInfo and position 2 sets TestVelox. Any other position, or a null
        // view model, does nothing.
        if (position != 1) {
            if (position == 2) {
                TestWizardViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setNavigationCase(NavigationTestCase.TestVelox);
                    return;
                }
            }
        } else {
            TestWizardViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.setNavigationCase(NavigationTestCase.GetMoreInfo);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a setState made while this pass runs
            // is kept for the next pass.
            dirtyFlags = m_dirtyFlags;
            m_dirtyFlags = 0;
        }
        TestWizardLine state = this.state;
        // Mask 0x5 is the state flag 0x1 plus the invalidate-all flag 0x4. The view model flag 0x2
        // is in no mask, because the view model is only read when a click arrives.
        boolean stateChanged = (dirtyFlags & 0x5L) != 0;
        String lineCli = null;
        String description;
        String errorMessage;
        String title;
        Drawable statusDrawable;
        String bandwidthTest;
        String statusText;
        String lineValue;
        int resultColor;
        boolean hasLineCli;
        boolean hasBandwidthTest;
        boolean showErrors;
        boolean showNoErrors;
        boolean hasLineValue;
        boolean hasErrorMessage;
        boolean hasStatusText;
        if (stateChanged) {
            int statusIcon;
            // All values are read from the state in one pass. With a null state every text is
            // blanked and the optional views are hidden.
            if (state != null) {
                title = state.getSpeedLineWarning();
                description = state.getSpeedLineTypeWarning();
                showErrors = state.isInDefault();
                lineCli = state.getLineCli();
                resultColor = state.getSpeedColor();
                lineValue = state.getLineValue();
                errorMessage = state.getSpeed();
                statusIcon = state.getLineValueImg();
                statusText = state.getLineTypeWarning();
                bandwidthTest = state.getLineValueAlign();
            } else {
                bandwidthTest = null;
                statusText = null;
                title = null;
                description = null;
                lineValue = null;
                errorMessage = null;
                showErrors = false;
                resultColor = 0;
                statusIcon = 0;
            }
            // Exactly one of the two error sections is shown. For example, a null state gives
            // showErrors false, so noErrorsText is visible and lineErrorsContainer is hidden.
            showNoErrors = !showErrors;
            // Each optional view is shown only when its value is non-null. A line whose CLI is
            // null, for example, hides lineCliText.
            hasLineCli = lineCli != null;
            hasLineValue = lineValue != null;
            // The speed value from getSpeed decides whether any error message appears.
            hasErrorMessage = errorMessage != null;
            // A status icon of 0 means no resource, so the drawable stays null and statusText gets
            // no start drawable.
            statusDrawable = statusIcon != 0 ? androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), statusIcon) : null;
            hasStatusText = statusText != null;
            hasBandwidthTest = bandwidthTest != null;
        } else {
            description = null;
            bandwidthTest = null;
            title = null;
            statusDrawable = null;
            statusText = null;
            lineValue = null;
            errorMessage = null;
            showNoErrors = false;
            showErrors = false;
            hasStatusText = false;
            hasErrorMessage = false;
            hasLineValue = false;
            hasLineCli = false;
            hasBandwidthTest = false;
            resultColor = 0;
        }
        // Listeners are attached only on a full invalidate, which the constructor triggers. A
        // later state change does not attach them again.
        if ((dirtyFlags & 0x4L) != 0) {
            this.testVeloxButton.setOnClickListener(mCallback3);
            this.moreInfoButton.setOnClickListener(mCallback2);
        }
        if (stateChanged) {
            // hasErrorMessage controls four views: errorMessageContainer, resultMessageContainer,
            // errorMessageTitle and the root of the included message.
            ViewExtensions.setVisible(this.errorMessageContainer, hasErrorMessage);
            ViewExtensions.setVisible(this.lineValueContainer, hasLineValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, description);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lineCliText, lineCli);
            ViewExtensions.setVisible(this.lineCliText, hasLineCli);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bandwidthTestText, bandwidthTest);
            ViewExtensions.setVisible(this.bandwidthTestText, hasBandwidthTest);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lineTitleText, title);
            ViewExtensions.setVisible(this.resultMessageContainer, hasErrorMessage);
            ViewExtensions.setVisible(this.errorMessageTitle, hasErrorMessage);
            ViewExtensions.setVisible(this.noErrorsText, showNoErrors);
            ViewExtensions.setVisible(this.lineErrorsContainer, showErrors);
            // The included message gets the speed color and title here; its own bindings apply
            // them when executeBindingsOn runs below.
            this.resultMessage.setColorValue(resultColor);
            ViewExtensions.setVisible(this.resultMessage.getRoot(), hasErrorMessage);
            this.resultMessage.setTitle(errorMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.statusText, statusDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, statusText);
            ViewExtensions.setVisible(this.statusText, hasStatusText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lineValueText, lineValue);
        }
        // Runs after the setters above, so the included binding renders the color and title set in
        // this pass.
        executeBindingsOn(resultMessage);
    }

    /**
     * Invalidates the data-bindings belonging to this layout and ensures that they are refreshed,
     * even if their value hasn't changed.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigning also drops 0x1 and 0x2, which is harmless because 0x4 alone satisfies the
            // state mask.
            m_dirtyFlags = 0x4L;
        }
        // Passes the full invalidation down to the included message, so it rebinds fully too.
        resultMessage.invalidateAll();
        requestRebind();
    }

    /**
     * Returns {@code true} if there are pending data-bindings that have not yet updated.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.m_dirtyFlags != 0) {
                return true;
            }
        }
        if (resultMessage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns the lifecycle owner to this binding and to the included result message.
     */
    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Gives the included result message the same lifecycle owner.
        resultMessage.setLifecycleOwner(owner);
    }

    @Override
    public final void setState(TestWizardLine state) {
        this.state = state;
        synchronized(this) {
            // 0x1 lies in the 0x5 mask, so the next pass rewrites every view that depends on the
            // state.
            m_dirtyFlags |= 0x1L;
        }
        // 20 is the id that setVariable routes to setState.
        notifyPropertyChanged(20);
        requestRebind();
    }

    @Override
    public final void setViewModel(TestWizardViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 triggers no write. The next pass only clears it, and onPositionClicked reads
            // this.viewModel directly.
            m_dirtyFlags |= 0x2L;
        }
        // 25 is the id that setVariable routes to setViewModel.
        notifyPropertyChanged(25);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so field changes never mark a flag.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 20 and 25 go to the two setters; any other id returns false and the value is
        // ignored.
        if (20 == variableId) {
            setState((TestWizardLine) variable);
        } else if (25 == variableId) {
            setViewModel((TestWizardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
