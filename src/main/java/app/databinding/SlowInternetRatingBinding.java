package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import callback.ClickListener;
import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.RatingFeedbackAction;

/**
 * Binds the submit button's text colour and enabled state to internetAvailable, and passes its
 * clicks to retryListener.
 */
public final class SlowInternetRatingBinding extends SlowInternetRatingBindingBase implements ClickListener.ClickHandler {

    /**
     * Slots 0 (root) and 1 (submit button) have no entry here; the constructor clears the tags on
     * both.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.slow_internet_rating_title, 2);
        sViewsWithIds.put(R.id.slow_internet_rating_description, 3);
        sViewsWithIds.put(R.id.slow_internet_rating_rating_bar, 4);
        sViewsWithIds.put(R.id.slow_internet_rating_cancel, 5);
    }
    public final ClickListener callback;
    /**
     * All bits stay set until the constructor's h() replaces them with 4.
     */
    public long mDirtyFlags = -1L;

    public SlowInternetRatingBinding(v4.e_2 bindingComponent, View root) {
        // Six slots, 0 to 5, as read by the private constructor.
        this(bindingComponent, root, v4.i.j(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private SlowInternetRatingBinding(v4.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Button) bindings[5], (RatingBar) bindings[4], (Button) bindings[1]);
        TextView txtDescription = (TextView) bindings[3];
        TextView txtTitle = (TextView) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.submitButton.setTag(null);
        p(root);
        // Must exist before h() below, because c() hands it to the submit button.
        callback = new ClickListener(this, 1);
        h();
    }

    @Override
    public final void c() {
        long dirtyFlags;
        // Take a snapshot and clear under the lock, so a setter running meanwhile marks a fresh
        // bit instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean internetAvailable = this.internetAvailable;
        int submitButtonColor = 0;
        boolean isSubmitButtonEnabled = false;
        boolean internetAvailableIsNull = false;
        // Mask 5 is internetAvailable (0x1) plus full rebind (0x4). The listener bit 0x2 is not
        // tested, because onRetryClick reads the listener at click time.
        if ((dirtyFlags & 5) != 0) {
            isSubmitButtonEnabled = v4.i.n(internetAvailable);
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
            // Null counts as unavailable.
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
            // TRUE gives home_text_title; FALSE or null gives text_grey.
            submitButtonColor = v4.i.f(submitButton, available ? R.color.home_text_title : R.color.text_grey);
        }
        if ((dirtyFlags & 5) != 0) {
            this.submitButton.setTextColor(submitButtonColor);

            w4.d_2.a(submitButton, callback, isSubmitButtonEnabled);
        }
    }


    @Override
    public final boolean g() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void h() {
        synchronized (this) {
            // Bit 4 is the full-rebind flag, which mask 5 in c() covers.
            mDirtyFlags = 4;
        }
        m();
    }

    @Override
    public final boolean k(Object object, int localFieldId, int fieldId) {
        return false;
    }

    @Override
    public final void setInternetAvailable() {
        this.internetAvailable = Boolean.TRUE;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        b(8);
        super.m();
    }

    @Override
    public final void setRetryListener(RatingFeedbackAction retryListener) {
        this.retryListener = retryListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        b(16);
        super.m();
    }

    @Override
    public final void onRetryClick(View view, int originalDirtyFlag) {
        // Read once into a local; with no listener the click does nothing.
        RatingFeedbackAction retryListener = this.retryListener;
        if (retryListener != null) {
            retryListener.invoke();
        }
    }
}
