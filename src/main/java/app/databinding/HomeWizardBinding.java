/*
 * Binds the home wizard screen, whose two help cards are included bindings that receive fixed
 * titles, descriptions and images from resources. invalidateAll sets flag 0x4 and passes the
 * invalidation down to both cards. executeBindings then swaps the flags out under the lock, writes
 * the card content when 0x4 is set, and runs the cards' own pending bindings. onFieldChange marks
 * 0x1 or 0x2 when a card reports a change, and hasPendingBindings checks this binding first and
 * then each card.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.view.LockableNestedScrollView;

public final class HomeWizardBinding extends WizardCardsBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The include table sizes the bindings array at 13 slots. Slot 1 hosts two includes of the
        // same card layout, stored at slots 3 and 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1,
            new String[] {"layout_card_wizard_view_binding", "layout_card_wizard_view_binding"},
            new int[] {3, 4},
            new int[] {R.layout.layout_card_wizard_view_binding, R.layout.layout_card_wizard_view_binding});
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 2 and 5 through 12, so they do not collide with the include
        // slots 1, 3 and 4.
        sViewsWithIds.put(R.id.layout_item_line_status_schema, 2);
        sViewsWithIds.put(R.id.access_status, 5);
        sViewsWithIds.put(R.id.go_to_antenna_fwa, 6);
        sViewsWithIds.put(R.id.start_test_tv, 7);
        sViewsWithIds.put(R.id.start_test_ping, 8);
        sViewsWithIds.put(R.id.start_test_navigazione, 9);
        sViewsWithIds.put(R.id.line_status_rv, 10);
        sViewsWithIds.put(R.id.modem_line_status_tooltip_container, 11);
        sViewsWithIds.put(R.id.modem_line_status_tooltip, 12);
    }

    public HomeWizardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, BaseWizardHelpBinding wifiCard, BaseWizardHelpBinding slowInternetCard, LinearLayout statusContainer, LockableNestedScrollView scrollView) {
        super(bindingComponent, root, wifiCard, slowInternetCard, statusContainer, scrollView);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags inside the lock, so a flag raised while this pass runs is
        // kept for the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = m_dirtyFlags;
            m_dirtyFlags = 0;
        }
        // Only 0x4, set by invalidateAll(), writes card content. The card flags 0x1 and 0x2 never rewrite it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.wifiCard.setDescription(getRoot().getResources().getString(R.string.home_wizard_fwa_text));
            this.wifiCard.setImage(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_home_wizard_help_fwa));
            this.wifiCard.setTitle(getRoot().getResources().getString(R.string.home_wizard_fwa_title));
            this.slowInternetCard.setDescription(getRoot().getResources().getString(R.string.home_wizard_slow_internet_text));
            this.slowInternetCard.setImage(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_home_wizard_help_slow_internet));
            this.slowInternetCard.setTitle(getRoot().getResources().getString(R.string.home_wizard_slow_internet_title));
        }
        // The cards' pending bindings run on every pass, even when no flag of this binding was
        // set, so a card invalidated on its own still refreshes.
        executeBindingsOn(slowInternetCard);
        executeBindingsOn(wifiCard);
    }

    /**
     * Invalidates the data-bindings belonging to this layout and ensures that they are refreshed,
     * even if their value hasn't changed.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, which drops any pending 0x1 or 0x2. Neither of those flags
            // leads to a write in executeBindings, so only 0x4 matters here.
            m_dirtyFlags = 0x4L;
        }
        // Passes the full invalidation down to both cards before the rebind is scheduled, so the
        // rebind finds their flags already set.
        slowInternetCard.invalidateAll();
        wifiCard.invalidateAll();
        requestRebind();
    }

    /**
     * Returns {@code true} if there are pending data-bindings that have not yet updated.
     */
    @Override
    public final boolean hasPendingBindings() {
        // Returns true as soon as any source has work, in this order: this binding, the
        // slow-internet card, then the wifi card.
        synchronized(this) {
            if (this.m_dirtyFlags != 0) {
                return true;
            }
        }
        if (slowInternetCard.hasPendingBindings()) {
            return true;
        }
        if (wifiCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0 and 1 are the two observed cards. Only fieldId 0, the catch-all property
        // id, sets a flag and returns true; any other fieldId falls through to false. For example,
        // localFieldId 1 with fieldId 0 ORs in 0x2, so hasPendingBindings becomes true.
        switch (localFieldId) {
            case 0 : {
                BaseWizardHelpBinding card = (BaseWizardHelpBinding) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        // Flag 0x1 appears in no mask in executeBindings. It only makes the
                        // binding report pending work until the next pass clears it.
                        m_dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                break;
            }
            case 1 : {
                BaseWizardHelpBinding card = (BaseWizardHelpBinding) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        m_dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                break;
            }
        }
        return false;
    }

    // dirty flag
    public long m_dirtyFlags;

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and ignores the value.
        boolean variableSet = true;
        return variableSet;
    }
}
