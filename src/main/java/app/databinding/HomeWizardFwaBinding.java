/*
 * Binds a home wizard screen made of two included wizard cards, slowInternetCard and wifiCard, and
 * fills each card's title, description and image from resources. invalidateAll resets dirtyFlags
 * to 4, invalidates both cards and requests a rebind. executeBindings then writes the fixed card
 * content and runs any pending bindings inside both cards. A field-0 change reported by either
 * card through onFieldChange sets bit 1 or 2. That makes hasPendingBindings true, but it only
 * leads to the cards' own rebinds. The layout has no variables, so setVariable stores nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import it.ixdevex.centoottantasette.R;
import it.ixdevex.centoottantasette.view.LockableNestedScrollView;

public final class HomeWizardFwaBinding extends WizardCardsBinding {
    /**
     * Sized 13 to cover index slots 0 to 12. Slot 2 holds two layout_card_wizard_view_binding
     * includes, bound into slots 3 and 4.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    /**
     * Bits: 1 is set when slowInternetCard reports a change of field 0, 2 when wifiCard does, and 4
     * by invalidateAll().
     */
    public long dirtyFlags;

    static {
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        includes.setIncludes(2, new String[]{"layout_card_wizard_view_binding", "layout_card_wizard_view_binding"}, new int[]{3, 4}, new int[]{R.layout.layout_card_wizard_view_binding, R.layout.layout_card_wizard_view_binding});
        // Maps plain view ids to slots 5 to 12, which follow the two include slots in the same
        // index space.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.access_status, 5);
        viewsWithIds.put(R.id.go_to_antenna_fwa, 6);
        viewsWithIds.put(R.id.start_test_tv, 7);
        viewsWithIds.put(R.id.start_test_ping, 8);
        viewsWithIds.put(R.id.start_test_navigazione, 9);
        viewsWithIds.put(R.id.line_status_rv, 10);
        viewsWithIds.put(R.id.modem_line_status_tooltip_container, 11);
        viewsWithIds.put(R.id.modem_line_status_tooltip, 12);
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Reading and clearing in one locked step means a bit set by another thread after this
        // block is kept for the next pass, not lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only bit 4, set by invalidateAll(), writes the fixed titles, texts and images. Bits 1 and 2 alone
        // skip straight to the included bindings below.
        if ((flags & 4) != 0) {
            wifiCard.setDescription(getRoot().getResources().getString(R.string.home_wizard_fwa_text));
            wifiCard.setImage(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_home_wizard_help_fwa));
            wifiCard.setTitle(getRoot().getResources().getString(R.string.home_wizard_fwa_title));
            slowInternetCard.setDescription(getRoot().getResources().getString(R.string.home_wizard_slow_internet_text));
            slowInternetCard.setImage(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_home_wizard_help_slow_internet));
            slowInternetCard.setTitle(getRoot().getResources().getString(R.string.home_wizard_slow_internet_title));
        }
        // Runs after the setters above, so on an invalidateAll pass the cards apply the new values
        // in this same call.
        executeBindingsOn(slowInternetCard);
        executeBindingsOn(wifiCard);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are clean here, but pending work in either included card still counts as
        // pending for this binding.
        if (slowInternetCard.hasPendingBindings()) {
            return true;
        } else if (wifiCard.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops bits 1 and 2. That loses nothing, because those bits only
            // cause card rebinds, and the next two calls force rebinds on both cards anyway.
            this.dirtyFlags = 4;
        }
        slowInternetCard.invalidateAll();
        wifiCard.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is slowInternetCard and 1 is wifiCard. Any other id is ignored and returns
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeHelpSlowInternet((BaseWizardHelpBinding) object, fieldId);
            case 1:
                return onChangeHelpFwa((BaseWizardHelpBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeHelpSlowInternet(BaseWizardHelpBinding baseWizardHelpBinding, int fieldId) {
        // Only field 0 of a card marks this binding dirty. Any other field returns false, so the
        // change is not claimed here.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeHelpFwa(BaseWizardHelpBinding baseWizardHelpBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    public HomeWizardFwaBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, BaseWizardHelpBinding baseWizardHelpBinding, BaseWizardHelpBinding baseWizardHelpBinding2, LinearLayout linearLayout, LockableNestedScrollView lockableNestedScrollView) {
        // Sets no dirty bit, so hasPendingBindings stays false until invalidateAll runs or a card
        // reports a change.
        super(dataBindingComponent, view, baseWizardHelpBinding, baseWizardHelpBinding2, linearLayout, lockableNestedScrollView);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }
}
