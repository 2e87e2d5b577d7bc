/*
 * Concrete binding for a title and description layout that binds no variables; dirtyFlags only
 * records a pending rebind, set to 1 by invalidateAll and cleared by executeBindings, which
 * updates no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centoottantasette.R;
import androidx.databinding.DataBindingComponent;

public final class TitleDescTextBinding extends TitleDescriptionBinding {
    /**
     * Maps the title_text and desc_text view ids to binding indexes 1 and 2.
     */
    public static final SparseIntArray ids;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        ids = sparseIntArray;
        sparseIntArray.put(R.id.title_text, 1);
        sparseIntArray.put(R.id.desc_text, 2);
    }

    /**
     * Arguments reach the parent as title, container, description, which is the order it expects.
     */
    public TitleDescTextBinding(DataBindingComponent dataBindingComponent, View view, TextView textView, ConstraintLayout constraintLayout, TextView textView2) {
        super(dataBindingComponent, view, textView, constraintLayout, textView2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Marks everything dirty under the lock, then calls requestRebind() outside it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Always false, as no observable fields exist.
     */
    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Claims every variable id without storing a value.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
