/*
 * Binds a room result card, where one expanded flag chooses between an OK look and a KO look for
 * the status text, its start icon and the description text. setExpanded and invalidateAll() each
 * mark a dirty bit and request a rebind. executeBindings then takes and clears the bits under the
 * lock, derives scratch bits for the branch taken, and writes all three values together. The
 * constructor maps the card, the two texts and a RecyclerView from the inflated tree and passes
 * the RecyclerView to the superclass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centoottantasette.R;

public final class WifiRoomResultBinding extends ExpandableRecyclerBinding {

    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // The RecyclerView gets fixed slot 3 in the four-slot array; slots 0 to 2 hold the card
        // and the two texts.
        viewIds.put(R.id.wizard_wifi_coverage_simulation_map_result_list_room_recycler_view, 3);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll() call then replaces it with 0x2.
     */
    public long dirtyFlags = -1L;
    public final TextView statusText;
    public final TextView descriptionText;

    @Override
    public final void setExpanded(final Boolean expanded) {
        this.expanded = expanded;
        synchronized (this) {
            // Bit 0x1 marks expanded as changed and invalidateAll() uses 0x2, so mask 0x3 in c() reacts to
            // either.
            dirtyFlags |= 1L;
        }
        // 7 is the id that setVariable dispatches to this setter.
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final Boolean expanded = this.expanded;

        boolean expandedValue = false;
        Drawable iconImageDrawable = null;

        int statusBinding = 0;
        int descriptionBinding = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox reads null as false, so an unset flag gives the KO look.
            expandedValue = safeUnbox(expanded);
            if (expandedValue) {
                // For true, 0xa8 sets 0x80 and 0x8, which select the OK status and the OK
                // description below. For false, 0x54 sets 0x40 and 0x4, which select the KO pair.
                // These scratch bits exist only in the local copy.
                dirtyFlags |= 0xa8L;
            } else {
                dirtyFlags |= 0x54L;
            }
            // For example, expanded true gives ic_green_smile with the OK strings, while false or
            // null gives ic_yellow_warning with the KO strings.
            iconImageDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(statusText.getContext(), expandedValue ? R.drawable.ic_green_smile : R.drawable.ic_yellow_warning);
        }
        int statusOkValue = 0;
        int statusKoValue = 0;
        int descriptionOk = 0;
        int descriptionKo = 0;

        if ((dirtyFlags & 0x80L) != 0) {
            statusOkValue = R.string.wizard_wifi_coverage_simulation_map_result_list_room_ok;
        }

        if ((dirtyFlags & 0x40L) != 0) {
            statusKoValue = R.string.wizard_wifi_coverage_simulation_map_result_list_room_ko;
        }

        if ((dirtyFlags & 0x8L) != 0) {
            descriptionOk = R.string.wizard_wifi_coverage_simulation_map_result_list_room_ok_description;
        }

        if ((dirtyFlags & 0x4L) != 0) {
            descriptionKo = R.string.wizard_wifi_coverage_simulation_map_result_list_room_ko_description;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            if (expandedValue) {
                // Status OK
                statusBinding = statusOkValue;
                // Description OK
                descriptionBinding = descriptionOk;
            } else {
                // Status Warning
                statusBinding = statusKoValue;
                // Description KO
                descriptionBinding = descriptionKo;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(statusText, iconImageDrawable);
            // setText(int) takes a string resource id. Under mask 0x3 the branch above has always
            // picked a real resource id, so the default 0 never reaches these calls.
            statusText.setText(statusBinding);
            descriptionText.setText(descriptionBinding);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The constructor's call replaces the initial -1 with this value, so the first
            // executeBindings takes the 0x3 branch.
            this.dirtyFlags = 2L;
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
     * Instantiate a new WifiRoomResultBinding by mapping the child views of the given root view.
     *
     * @param bindingComponent The binding component.
     * @param root             The root view.
     */
    public WifiRoomResultBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    private WifiRoomResultBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[3]);
        this.statusText = (TextView) bindings[1];
        this.statusText.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        ((CardView) bindings[0]).setTag(null);
        // With the tags cleared above, setRootTag records this binding on the root before
        // invalidateAll() requests the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, and a value that is not a Boolean throws ClassCastException
        // at the cast.
        if (7 == variableId) {
            setExpanded((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
