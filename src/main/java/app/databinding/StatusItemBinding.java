/*
 * Binds a clickable status row. The icon, label and enabled values drive the layout's
 * clickability, the icon image, the label text and the alpha of icon and label. The public
 * constructor collects three tagged views with mapBindings, and the private one casts them into
 * fields, clears their tags and calls invalidateAll so the first pass applies every value. Each
 * setter, and setVariable, sets one dirty bit and requests a rebind. executeBindings then takes
 * the bits under the lock and updates only the views whose bits are set.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class StatusItemBinding extends StatusItemBaseBinding {

    /**
     * Replaced by 8 when the constructor calls invalidateAll().
     */
    public long dirtyFlags = -1;
    public final android.widget.ImageView iconView;
    public final TextView labelView;

    public StatusItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for three slots with no include or extra-id tables, so the array
        // holds the views under root that carry binding tags. The private constructor reads slots
        // 0, 1 and 2 by position.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    // The views are collected once and handed on to the fields.
    private StatusItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        // Slot 0 must be the LinearLayout, slot 1 the ImageView and slot 2 the TextView, or the
        // casts throw ClassCastException.
        super(bindingComponent, root, (LinearLayout) views[0]);
        // Clearing each tag removes the binding tag that mapBindings matched on.
        layout.setTag(null);
        iconView = (android.widget.ImageView) views[1];
        iconView.setTag(null);
        labelView = (TextView) views[2];
        labelView.setTag(null);
        // setRootTag stores this binding on the root view, so DataBindingUtil.getBinding(root) can
        // return it.
        setRootTag(root);
        // Must run after every view field is assigned: it replaces the initial -1 with 8 and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        Boolean currentEnabled = enabled;
        String currentLabel = label;
        Drawable currentIcon = icon;

        float alphaValue = 0f;
        boolean enabledSafe = false;
        // Bits: 1 enabled, 2 label, 4 icon, 8 full refresh. If safeUnbox(enabled) is true alpha is 1, else
        // 0.2.
        if ((dirty & 9L) != 0) {
            // safeUnbox turns null into false. Enabled null or false gives alpha 0.2 and a
            // non-clickable layout, and enabled true gives alpha 1 and clickable.
            boolean safeEnabled = safeUnbox(currentEnabled);
            if ((dirty & 9L) != 0) {
                if (safeEnabled) {
                    dirty |= 32L;
                } else {
                    dirty |= 16L;
                }
            }
            if (safeEnabled) {
                alphaValue = 1f;
            } else {
                alphaValue = 0.2f;
            }
            enabledSafe = safeEnabled;
        }

        // Despite its name, setContentDescription gates the label text, on bit 2 or 8, while
        // setSrc gates the icon on bit 4 or 8. A full refresh with a null icon calls
        // setImageDrawable(null) and clears the image.
        boolean setContentDescription = (dirty & 10L) != 0;
        boolean setSrc = (dirty & 12L) != 0;

        if ((dirty & 9L) != 0) {
            layout.setClickable(enabledSafe);
            // Alpha is applied only when the build SDK is 11 or higher; below that only
            // clickability follows enabled.
            if (getBuildSdkInt() >= 11) {
                iconView.setAlpha(alphaValue);
                labelView.setAlpha(alphaValue);
            }
        }
        if (setSrc) {
            iconView.setImageDrawable(currentIcon);
        }
        if (setContentDescription) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(labelView, currentLabel);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 lies in all three masks 9, 10 and 12, so every view is reapplied on the next
            // pass.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public final void setIcon(Drawable icon) {
        this.icon = icon;
        synchronized (this) {
            dirtyFlags |= 4;
        }
        // The property ids 4, 5 and 22 used by the setters are the same ids that setVariable
        // dispatches on.
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public final void setLabel(String label) {
        this.label = label;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // A value of the wrong type for id 4, 5 or 22 fails the cast with ClassCastException; any
        // other id returns false.
        if (4 == variableId) {
            setIcon((Drawable) variable);
        } else if (5 == variableId) {
            setEnabled((Boolean) variable);
        } else if (22 == variableId) {
            setLabel((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
