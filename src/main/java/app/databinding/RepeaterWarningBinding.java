/*
 * Binds a repeater warning block: the title, a clickable action, a warning message with an end
 * icon, and whether the whole container is visible. Each setter stores its value in the base class
 * field, marks one dirty bit under the lock, notifies its property id and requests a rebind.
 * executeBindings then takes and clears all bits at once and touches only the views tied to the
 * bits that are set. After a full refresh with no showWarning() call, the container is hidden.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.coverage.PositionClickListener;
import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.utils.ViewExtensions;

/**
 * The implementation of the {@link WarningSuggestionBinding} class for the repeater warning.
 */
public final class RepeaterWarningBinding extends WarningSuggestionBinding {

    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.wizard_wifi_coverage_simulation_map_result_suggestion_move_repeater_warning_icon, 5);
        viewIds.put(R.id.wizard_wifi_coverage_simulation_map_result_suggestion_move_repeater_warning_title, 6);
        viewIds.put(R.id.wizard_wifi_coverage_simulation_map_result_suggestion_move_repeater_warning_subtitle, 7);
    }

    /**
     * Bits: 0x1 icon, 0x2 showWarning, 0x4 subtitle, 0x8 click handler, 0x10 title, and 0x20 for
     * the full refresh invalidateAll() asks for.
     */
    public long dirtyFlags;

    // value setters


    @Override
    public final void setTitle(final String title) {

        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void showWarning() {
        // This only ever sets TRUE, and setVariable has no branch for id 6, so this method is the
        // only path here that changes the flag.
        this.showWarning = Boolean.TRUE;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public final void setClickHandler(final PositionClickListener clickHandler) {

        // The field is typed View.OnClickListener, so this assignment compiles only because
        // PositionClickListener is one. The handler is later applied to actionView, not to the
        // container.
        this.clickHandler = clickHandler;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    public final void setSubtitle(final String subtitle) {

        this.subtitle = subtitle;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    @Override
    public final void setIcon(final Drawable icon) {

        this.icon = icon;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final Drawable iconDrawable = this.icon;
        final Boolean showWarning = this.showWarning;
        final String subtitle = this.subtitle;
        final View.OnClickListener clickHandler = this.clickHandler;
        final String title = this.title;

        // safeUnbox turns a null showWarning into false, so a full refresh before showWarning()
        // hides the container. When neither 0x2 nor 0x20 is set, the value is not used.
        final boolean showWarningValue = (dirtyFlags & 0x22L) != 0 ? safeUnbox(showWarning) : false;

        // 0x30 is the title bit or the full refresh. Each mask below pairs one variable bit with
        // 0x20 in the same way, for example 0x28 for the click handler and 0x24 for the subtitle.
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.actionView.setOnClickListener(clickHandler);
        }

        if ((dirtyFlags & 0x22L) != 0) {
            // Shows warning
            ViewExtensions.setVisible(this.container, showWarningValue);
        }
        // The icon and the subtitle both target messageView, one setting its end drawable and the
        // other its text, so each updates independently of the other.
        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.messageView, iconDrawable);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, subtitle);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns 0x20 outright and drops any single bits, since every mask in
            // executeBindings already includes 0x20.
            this.dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            {
                if (this.dirtyFlags != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(final int fieldId, final Object object, final int observableId) {
        return false;
    }

    /**
     * Instantiate a new RepeaterWarningBinding by passing the parent View and its ui components,
     * parsed by the data binding library.
     *
     * @param bindingComponent  The binding component.
     * @param root              The parent view.
     * @param titleView         The title text.
     * @param actionView        The clickable action text.
     * @param container         The container layout.
     * @param messageView       The warning message text.
     */
    public RepeaterWarningBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root,
                                  final TextView titleView,
                                  final TextView actionView,
                                  final ConstraintLayout container,
                                  final TextView messageView) {
        super(bindingComponent, root, titleView, actionView, container, messageView);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // These ids match the ids the setters notify. Any other id, including 6, returns false,
        // and a value of the wrong type throws ClassCastException at its cast.
        if (3 == variableId) {
            setTitle((String) variable);
        } else if (12 == variableId) {
            setClickHandler((PositionClickListener) variable);
        } else if (22 == variableId) {
            setSubtitle((String) variable);
        } else if (23 == variableId) {
            setIcon((Drawable) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
