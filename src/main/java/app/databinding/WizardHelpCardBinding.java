/*
 * Concrete help card binding. The constructor finds the root layout, image, title and description
 * views with mapBindings, clears their marker tags and requests a full first pass. Each setter
 * stores its value in the parent's public field, raises a bit, notifies property listeners and
 * requests a rebind. executeBindings takes and clears the bits under the lock and writes only the
 * views those bits select.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centoottantasette.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds a title, an image and a description. Bit 0x1 marks the title, 0x2 the image, 0x4 the
 * description, and 0x8 is set by invalidateAll() to force all three.
 */
public final class WizardHelpCardBinding extends BaseWizardHelpBinding {
    public static final SparseIntArray viewsWithIds;
    public final TextView titleText;
    public long dirtyFlags;
    public final TextView descriptionText;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Only the card layout is mapped by id, to slot 4; slots 0 to 3 come from tagged views.
        sparseIntArray.put(R.id.layout_card_wizard_help_tim, 4);
    }

    public WizardHelpCardBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 root layout, 1 image, 2 title, 3 description, 4 the card layout mapped by
        // id.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewsWithIds));
    }

    private WizardHelpCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (ImageView) bindings[1]);
        // The invalidateAll call at the end of this constructor replaces this with 8.
        dirtyFlags = -1;
        rootLayout.setTag(null);
        helpImage.setTag(null);
        TextView textView = (TextView) bindings[2];
        titleText = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) bindings[3];
        descriptionText = textView2;
        textView2.setTag(null);
        // Makes the root view refer back to this binding.
        setRootTag(root);
        // Ensures the first pass writes all three views even if no setter is called.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlag;
        synchronized (this) {
            // Reading and clearing the flags together under the lock means a setter that runs
            // afterwards keeps its bit for the next pass.
            dirtyFlag = dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read outside the lock; the setters assign the field before raising the bit, so a bit
        // seen here comes with its new value.
        String title = this.title;
        Drawable drawable = this.image;
        String description = this.description;
        // Example: after setImage alone the flags are 2. 2 & 10 sets the drawable, while 2 & 9 and
        // 2 & 12 are 0. After invalidateAll(), 8 matches all three masks.
        long flag = dirtyFlag & 9L;
        // Masks: 9 = title 1 + 8, 10 = image 2 + 8, 12 = description 4 + 8.
        long flag2 = dirtyFlag & 12L;
        // A null drawable clears the image view.
        if ((dirtyFlag & 10L) != 0) helpImage.setImageDrawable(drawable);
        if (flag != 0) TextViewBindingAdapter.setText(titleText, title);
        if (flag2 != 0) {
            TextViewBindingAdapter.setText(descriptionText, description);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, for example 5 after setTitle and setDescription.
            if (dirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs, which is enough because 8 matches every mask.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int index, Object obj, int id) {
        return false;
    }

    @Override
    public final void setDescription(String description) {
        this.description = description;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        // Id 3, the same id that setVariable routes to setDescription.
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void setImage(Drawable image) {
        this.image = image;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        // Id 4 matches the image branch of setVariable.
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // 22 matches the title branch of setVariable.
        notifyPropertyChanged(22);
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each branch casts first, so a value of the wrong type throws ClassCastException before
        // anything is stored.
        if (3 == variableId) {
            setDescription((String) variable);
        } else if (4 == variableId) {
            setImage((Drawable) variable);
        } else if (22 == variableId) {
            setTitle((String) variable);
        } else {
            // Unknown ids change nothing and return false.
            variableSet = false;
        }
        return variableSet;
    }
}
