/*
 * Binds the connection guide screen with one dirty flag and no data. invalidateAll marks the flag
 * and requestRebind schedules executeBindings. That pass only clears the flag, so
 * hasPendingBindings turns false again while no view is changed.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;

public final class ConnectionGuideBinding extends ConnectionGuideBaseBinding {

    public long dirtyFlags;
    /**
     * Maps five layout view ids to slots 1 to 5 in the listed order; this class fills the map but
     * never reads it.
     */
    public static final android.util.SparseIntArray viewIdIndex = new android.util.SparseIntArray();

    static {
        viewIdIndex.put(R.id.go_to_ethernet_layout, 1);
        viewIdIndex.put(R.id.wifi_layout, 2);
        viewIdIndex.put(R.id.ethernet_layout, 3);
        viewIdIndex.put(R.id.assistance_layout, 4);
        viewIdIndex.put(R.id.guide_layout, 5);
    }

    public ConnectionGuideBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                  androidx.constraintlayout.widget.ConstraintLayout goToEthernetLayout,
                                  LinearLayout wifiLayout,
                                  TextView ethernetTitle,
                                  androidx.constraintlayout.widget.ConstraintLayout assistanceLayout,
                                  androidx.constraintlayout.widget.ConstraintLayout guideLayout) {
        super(bindingComponent, root, goToEthernetLayout, wifiLayout, ethernetTitle,
                assistanceLayout, guideLayout);
    }

    @Override
    public final void executeBindings() {
        // The flag is read and written under the same instance lock in all three methods, which
        // keeps them consistent across threads.
        synchronized (this) {
            dirtyFlags = 0;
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
            // The flag is set before requestRebind, so hasPendingBindings already reports true
            // once the rebind is scheduled.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Returning false means no observable change ever triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
