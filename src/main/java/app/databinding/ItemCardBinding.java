/*
 * Card binding that writes a title and a subtitle into two text views. Each setter stores its
 * value in the parent's field, ORs in a dirty bit under the object lock, notifies property
 * listeners and requests a rebind. executeBindings later snapshots and clears the bits, then
 * writes only the views whose bits are set. The root CardView and both text views are found by
 * mapBindings from tagged views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds a title and a description. Bit 0x1 marks the title, 0x2 the description, and 0x4 is set by
 * invalidateAll() to force both writes.
 */
public final class ItemCardBinding extends TextPairBinding {
    /**
     * Title view from slot 1; the subtitle view lives in the parent as textView.
     */
    public final TextView titleText;
    public long dirtyFlags;

    public ItemCardBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns three slots: 0 the root card, 1 the title view, 2 the subtitle view.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[2]);
        // -1 sets every bit, but invalidateAll() at the end of this constructor replaces it with 0x4.
        dirtyFlags = -1L;
        TextView objTextView = (TextView) bindings[1];
        titleText = objTextView;
        // Clearing each tag removes the marker that mapBindings used to find the view.
        objTextView.setTag(null);
        ((CardView) bindings[0]).setTag(null);
        textView.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Requests the first full write; without it, neither view is written until a setter runs.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter that runs during this pass keeps its
            // bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Fields are read after the lock is released; a value set in between is written now and
        // again on the following pass.
        String title = this.title;
        String description = this.subtitle;
        // Mask 5 is title bit 0x1 plus full-rebind bit 0x4. Example: after setTitle alone the
        // flags are 1, so 1 & 5 = 1 writes the title and 1 & 6 = 0 skips the subtitle.
        long cond0 = dirtyFlags & 5L;
        // Mask 6 is subtitle bit 0x2 plus full-rebind bit 0x4.
        if ((dirtyFlags & 6L) != 0x0L) {
            TextViewBindingAdapter.setText(textView, description);
        }
        if (cond0 != 0x0L) {
            TextViewBindingAdapter.setText(titleText, title);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, for example 3 after both setters and before the rebind
            // runs.
            if (dirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are dropped; 0x4 alone still matches both
            // masks.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int index, Object obj, int id) {
        return false;
    }

    @Override
    public final void setSubtitle(String description) {
        this.subtitle = description;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Property id 3 is the same id that setVariable maps to the subtitle.
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 22 matches the title id in setVariable.
        notifyPropertyChanged(22);
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The casts throw ClassCastException for a non-String value; null is stored as is.
        if (3 == variableId) {
            setSubtitle((String) variable);
        } else if (22 == variableId) {
            setTitle((String) variable);
        } else {
            // Unknown ids leave all state unchanged and return false.
            variableSet = false;
        }
        return variableSet;
    }
}
