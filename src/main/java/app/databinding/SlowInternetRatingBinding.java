/*
 * Drives the submit button of a slow-internet rating form from one Boolean and routes its clicks
 * to a RatingFeedbackAction. The public constructor finds the views with mapBindings, and the
 * private one wires them up, creates the click callback and requests the first bind.
 * setInternetAvailable() stores TRUE and flags bit 1. executeBindings() reacts only to bits 1 and
 * 4 (mask 5), recolouring the button and toggling whether it is clickable. A click reaches
 * onPositionClicked(), which reads retryListener at that moment, so setRetryListener() needs no
 * view update of its own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.coverage.PositionClickListener;
import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.RatingFeedbackAction;

public final class SlowInternetRatingBinding extends SlowInternetRatingBindingBase implements PositionClickListener.Callback {

    /**
     * View id to mapBindings slot for slots 2 to 5. Slots 0 and 1 (root layout and submit button)
     * are not listed here.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.slow_internet_rating_title, 2);
        sViewsWithIds.put(R.id.slow_internet_rating_description, 3);
        sViewsWithIds.put(R.id.slow_internet_rating_rating_bar, 4);
        sViewsWithIds.put(R.id.slow_internet_rating_cancel, 5);
    }
    public final PositionClickListener callback;
    /**
     * All bits stay set until the constructor's invalidateAll() replaces them with 4.
     */
    public long mDirtyFlags = -1L;

    public SlowInternetRatingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Allocates six slots and passes no included layouts.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private SlowInternetRatingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order fixes the casts: 5 is the cancel button, 4 the rating bar and 1 the submit
        // button. Slots 2 and 3 hold the title and description TextViews, which are read into
        // locals but not kept.
        super(bindingComponent, root, (Button) bindings[5], (RatingBar) bindings[4], (Button) bindings[1]);
        TextView txtDescription = (TextView) bindings[3];
        TextView txtTitle = (TextView) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The submit button's tag is cleared like the root layout's above. setRootTag then stores
        // this binding on the root view.
        this.submitButton.setTag(null);
        setRootTag(root);
        // Must exist before invalidateAll() below, because c() hands it to the submit button.
        callback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Example: right after construction internetAvailable is null, so safeUnbox gives false and
     * the button gets text_grey and is not clickable. After setInternetAvailable() the next pass
     * gives home_text_title and makes it clickable.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a change that arrives during
            // the pass marks a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean internetAvailable = this.internetAvailable;
        int submitButtonColor = 0;
        boolean isSubmitButtonEnabled = false;
        boolean internetAvailableIsNull = false;
        // Bit 0x1 is internetAvailable and 0x4 the full rebind. Bit 0x2 from setRetryListener on
        // its own skips every view update.
        if ((dirtyFlags & 5) != 0) {
            // safeUnbox turns a null Boolean into false, so a missing value leaves the button
            // disabled.
            isSubmitButtonEnabled = safeUnbox(internetAvailable);
            internetAvailableIsNull = internetAvailable == null;
            if ((dirtyFlags & 5) != 0) {
                if (internetAvailableIsNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 5) != 0) {
            boolean available = false;
            if (!internetAvailableIsNull) {
                available = internetAvailable.booleanValue();
            }
            if ((dirtyFlags & 5) != 0) {
                if (available) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            submitButtonColor = getColorFromResource(submitButton, available ? R.color.home_text_title : R.color.text_grey);
        }
        if ((dirtyFlags & 5) != 0) {
            this.submitButton.setTextColor(submitButtonColor);

            // Installs callback and then sets clickable to the enabled state, so a disabled button
            // keeps its listener but does not respond to taps.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(submitButton, callback, isSubmitButtonEnabled);
        }
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 4 is the full-rebind bit, and it passes executeBindings' mask of 5.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes no argument and always stores TRUE. Bit 0x1 then makes the next executeBindings()
     * enable and recolour the submit button.
     */
    @Override
    public final void setInternetAvailable() {
        this.internetAvailable = Boolean.TRUE;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Bit 0x2 lies outside executeBindings' mask, so the rebind it requests changes no view. The
     * new listener takes effect on the next click.
     */
    @Override
    public final void setRetryListener(RatingFeedbackAction retryListener) {
        this.retryListener = retryListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * The int argument is not read. A null retryListener makes the click do nothing.
     */
    @Override
    public final void onPositionClicked(View view, int originalDirtyFlag) {
        RatingFeedbackAction retryListener = this.retryListener;
        if (retryListener != null) {
            retryListener.invoke();
        }
    }

    /**
     * Only id 16 (the retry listener) is accepted. Any other id returns false and changes nothing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (16 == variableId) {
            setRetryListener((RatingFeedbackAction) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
