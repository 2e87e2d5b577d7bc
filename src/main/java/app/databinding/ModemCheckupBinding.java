/*
 * Shows a check-up status whose text and text colour follow two variables. setLabel and setEnabled
 * store the value, set one dirty bit under the lock, notify the property id and request a rebind,
 * and setVariable routes ids 9 and 10 to them. executeBindings takes and clears the bits in one
 * step, then updates only the text, only the colour, or both. invalidateAll sets the full-refresh
 * bit so that both are reapplied.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;

public final class ModemCheckupBinding extends ModemCheckupBaseBinding {

    public long dirtyFlags;
    /**
     * Fills slots 2 to 4 only, for three layout ids; this class does not read the map.
     */
    public static final android.util.SparseIntArray viewIdIndex = new android.util.SparseIntArray();

    static {
        viewIdIndex.put(R.id.layout_first_card_modem_line_checkup_periodic, 2);
        viewIdIndex.put(R.id.layout_first_card_modem_line_checkup_stethoscope, 3);
        viewIdIndex.put(R.id.layout_first_card_modem_line_checkup_last_access, 4);
    }

    public ModemCheckupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView statusView) {
        super(bindingComponent, root, statusView);
    }

    @Override
    public final void executeBindings() {
        long dirty;
        // Copying and zeroing the flags in one locked step means a setter that runs during the
        // pass sets a fresh bit and triggers another pass, so its update is not lost.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        Boolean currentEnabled = enabled;
        String currentLabel = label;
        int paletteColor = 0;
        int useColor = 0;
        boolean gray = false;
        // Bits: 1 enabled, 2 label, 4 full refresh. A null enabled gives yellow_bg; otherwise
        // safeUnbox(enabled) picks checkup_time or not_checkup_time_green.
        if ((dirty & 5L) != 0) {
            // Example: after setEnabled(null), dirty is 1, gray is true, bit 64 is added and the
            // colour becomes yellow_bg. After setEnabled(false), gray is false and bit 32 leads to
            // not_checkup_time_green.
            gray = currentEnabled == null;
            if ((dirty & 5L) != 0) {
                if (gray) {
                    dirty |= 64L;
                } else {
                    dirty |= 32L;
                }
            }
        }
        // Bit 32 is set only on the non-null path, so no colour resource is looked up while
        // enabled is null.
        if ((dirty & 32L) != 0) {
            boolean safeEnabled = safeUnbox(currentEnabled);
            if ((dirty & 32L) != 0) {
                if (safeEnabled) {
                    dirty |= 16L;
                } else {
                    dirty |= 8L;
                }
            }
            if (safeEnabled) {
                paletteColor = getColorFromResource(statusView, R.color.checkup_time);
            } else {
                paletteColor = getColorFromResource(statusView, R.color.not_checkup_time_green);
            }
            useColor = paletteColor;
        }
        int bg;
        // bg stays 0 when neither enabled nor full refresh is dirty, but it is then never applied.
        if ((dirty & 5L) != 0) {
            if (gray) {
                bg = getColorFromResource(statusView, R.color.yellow_bg);
            } else {
                bg = useColor;
            }
        } else {
            bg = 0;
        }

        // Mask 6 covers label and full refresh. After only setEnabled(true), dirty is 1 | 32 | 16
        // = 49, and 49 & 6 is 0, so the text is kept and only the colour changes.
        if ((dirty & 6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(statusView, currentLabel);
        }
        if ((dirty & 5L) != 0) {
            statusView.setTextColor(bg);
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
            // Bit 4 falls in both mask 5 and mask 6, so the next pass reapplies the text and the
            // colour.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public final void setLabel(String label) {
        this.label = label;
        synchronized (this) {
            // OR keeps any bit already pending from the other setter.
            dirtyFlags |= 2;
        }
        // Property id 9 is the same id that setVariable routes to setLabel.
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public final void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // Property id 10 matches the setVariable branch for setEnabled.
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // A value of the wrong type for id 9 or 10 fails the cast with ClassCastException; any
        // other id returns false and changes nothing.
        if (9 == variableId) {
            setLabel((String) variable);
        } else if (10 == variableId) {
            setEnabled((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
