/*
 * Concrete binding for the open-ticket form. The constructor passes all twenty views to the base
 * class, which also finds four more views itself. The binding keeps one dirty flag: invalidateAll
 * raises it and schedules a pass, executeBindings lowers it without touching any view, and
 * hasPendingBindings reports it. With no variables, no observable callbacks and every setVariable
 * call answered true, all content changes go through the view fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.ixdevex.centoottantasette.R;

public final class OpenTicketBinding extends OpenTicketBaseBinding {

    public long dirtyFlags;
    /**
     * Maps 29 layout ids to slots 1 to 29 in the listed order, covering the form, the phone and
     * home option buttons, the reject and open buttons and the success area. This class only fills
     * the map.
     */
    public static final android.util.SparseIntArray viewIdIndex = new android.util.SparseIntArray();

    static {
        // The fault layout and note layout ids listed here are also looked up directly by the base
        // constructor.
        viewIdIndex.put(R.id.open_ticket_layout, 1);
        viewIdIndex.put(R.id.open_ticket_fault_layout, 2);
        viewIdIndex.put(R.id.open_ticket_fault_text, 3);
        viewIdIndex.put(R.id.open_ticket_customer, 4);
        viewIdIndex.put(R.id.open_ticket_phone_label, 5);
        viewIdIndex.put(R.id.open_ticket_phone, 6);
        viewIdIndex.put(R.id.open_ticket_email_layout, 7);
        viewIdIndex.put(R.id.open_ticket_email_label, 8);
        viewIdIndex.put(R.id.open_ticket_email, 9);
        viewIdIndex.put(R.id.open_ticket_availability_layout, 10);
        viewIdIndex.put(R.id.open_ticket_availability, 11);
        viewIdIndex.put(R.id.modem_info_site_image, 12);
        viewIdIndex.put(R.id.open_ticket_note_layout, 13);
        viewIdIndex.put(R.id.open_ticket_note, 14);
        viewIdIndex.put(R.id.sos_pc_layout, 15);
        viewIdIndex.put(R.id.sospc_phone_button, 16);
        viewIdIndex.put(R.id.phone_label, 17);
        viewIdIndex.put(R.id.phone_check_image, 18);
        viewIdIndex.put(R.id.phone_price, 19);
        viewIdIndex.put(R.id.sospc_home_button, 20);
        viewIdIndex.put(R.id.home_label, 21);
        viewIdIndex.put(R.id.home_check_image, 22);
        viewIdIndex.put(R.id.home_price, 23);
        viewIdIndex.put(R.id.second_button_layout, 24);
        viewIdIndex.put(R.id.open_ticket_reject_button, 25);
        viewIdIndex.put(R.id.open_ticket_button, 26);
        viewIdIndex.put(R.id.open_ticket_success_layout, 27);
        viewIdIndex.put(R.id.open_ticket_success, 28);
        viewIdIndex.put(R.id.open_ticket_close_button, 29);
    }

    public OpenTicketBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                             ImageView siteImage,
                             TextView faultText,
                             TextView customerText,
                             LinearLayout phoneLayout,
                             Button phoneButton,
                             TextView phoneLabel,
                             EditText phoneInput,
                             LinearLayout sosPcLayout,
                             RelativeLayout emailLayout,
                             TextView emailLabel,
                             EditText emailInput,
                             LinearLayout availabilityLayout,
                             EditText noteInput,
                             Button homeButton,
                             ImageView homeCheckImage,
                             TextView homePrice,
                             RelativeLayout secondButtonLayout,
                             LinearLayout rejectButtonLayout,
                             RelativeLayout successLayout,
                             RelativeLayout closeLayout) {
        // The twenty views go through in the same order the base constructor declares them; no
        // view is looked up in this class.
        super(bindingComponent, root, siteImage, faultText, customerText, phoneLayout, phoneButton,
                phoneLabel, phoneInput, sosPcLayout, emailLayout, emailLabel, emailInput,
                availabilityLayout, noteInput, homeButton, homeCheckImage, homePrice,
                secondButtonLayout, rejectButtonLayout, successLayout, closeLayout);
    }

    @Override
    public final void executeBindings() {
        // No view is written, so form content set through the fields survives every rebind.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock as the writers, so it sees the latest flag.
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Raised before requestRebind, so a pending pass shows in hasPendingBindings right
            // away.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Returning false means nothing observable ever marks the form dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any id is accepted, so a misspelled variable id does not show up as a false return.
        boolean variableSet = true;
        return variableSet;
    }
}
