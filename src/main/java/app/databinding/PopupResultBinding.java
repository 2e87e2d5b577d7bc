/*
 * Binds a popup's title, description and result to its text views and icon. Each setter stores its
 * value, sets its own dirty bit, notifies the same property id that setVariable dispatches on, and
 * requests a rebind. executeBindings later takes the bits under the lock and updates only the
 * views whose own bit, or the full-refresh bit, is set. The result decides both which icon is
 * drawn and whether the icon is visible.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.model.ui.Popup;
import it.ixdevex.centoottantasette.utils.ViewExtensions;

/**
 * The implementation of the {@link PopupBinding} class for the result popup layout.
 */
public final class PopupResultBinding extends PopupBinding {

    /**
     * Bits: 0x1 title, 0x2 result, 0x4 description, and 0x8 for the full refresh invalidateAll() asks for.
     */
    public long dirtyFlags;

    // java setters
    @Override
    public final void setTitle(final String value) {

        this.title =  value;
        synchronized (this) {
            // The bit is set under the lock because executeBindings reads and clears this field in
            // one synchronized step; a write outside the lock could be lost between that read and
            // the reset.
            this.dirtyFlags |= 0x1L;
        }
        // The ids 13, 14 and 22 match the ones setVariable checks, so a generic update and a
        // direct setter call notify listeners the same way.
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public final void setResult(final Popup.Result value) {

        this.result =  value;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public final void setDescription(final String value) {

        this.description =  value;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing in one block means a setter that runs while the views below are
            // updated marks a fresh bit and gets its own rebind, rather than having that bit
            // wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final String titleBinding = this.title;
        final Popup.Result resultBinding = this.result;
        final String descriptionBinding = this.description;

        boolean resultHasResult = false;
        Drawable iconImageDrawable = null;

        // Mask 0xa is the result bit (0x2) or the full refresh (0x8). For example, SUCCESS loads
        // ic_default_success and shows the icon, and any other value loads ic_default_error. NONE
        // also loads the error icon but hides it. A null result is neither NONE nor SUCCESS, so
        // the error icon is loaded and shown.
        if ((dirtyFlags & 0xaL) != 0) {
            resultHasResult = resultBinding != Popup.Result.NONE;
            final boolean resultIsSuccess = resultBinding == Popup.Result.SUCCESS;
            if (resultIsSuccess) {
                dirtyFlags |= 0x20L;
            } else {
                dirtyFlags |= 0x10L;
            }

            iconImageDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(iconView.getContext(), resultIsSuccess ? R.drawable.ic_default_success : R.drawable.ic_default_error);
        }


        if ((dirtyFlags & 0xaL) != 0) {
            iconView.setImageDrawable(iconImageDrawable);
            ViewExtensions.setVisible(iconView, resultHasResult);
        }
        // 0x9 is the title bit or the full refresh; 0xc below is the description bit or the full
        // refresh.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleBinding);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, descriptionBinding);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because the 0x8 bit already selects every view and any
            // pending single bits would add nothing.
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Instantiate a new PopupResultBinding by passing the parent View and its ui components,
     * parsed by the data binding library.
     *
     * @param bindingComponent  The binding component.
     * @param root              The parent view.
     * @param iconView          The result icon of the popup.
     * @param titleView         The title of the popup.
     * @param descriptionView   The description of the popup.
     */
    public PopupResultBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root,
                              final ImageView iconView,
                              final TextView titleView,
                              final TextView descriptionView) {
        super(bindingComponent, root, iconView, titleView, descriptionView);
    }

    @Override
    public final boolean onFieldChange(final int fieldId, final Object object, final int observableId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (13 == variableId) {
            setTitle((String) variable);
        } else if (14 == variableId) {
            setResult((Popup.Result) variable);
        } else if (22 == variableId) {
            setDescription((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
