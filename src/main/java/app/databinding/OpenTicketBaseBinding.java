/*
 * Gathers the views of an open-ticket form in public final fields so code using the binding can
 * fill, show and hide them directly. Twenty views arrive as constructor parameters and are stored
 * unchanged. Four more, two buttons and two sections, are looked up by id under the root after
 * those assignments. No variables or observables are bound, and ViewDataBinding receives only the
 * component, the root and 0.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class OpenTicketBaseBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The twenty fields from siteImage to closeLayout match the twenty constructor parameters of
     * the same names and order.
     */
    public final ImageView siteImage;
    public final TextView faultText;
    public final TextView customerText;
    public final LinearLayout phoneLayout;
    public final Button phoneButton;
    public final TextView phoneLabel;
    public final EditText phoneInput;
    public final LinearLayout sosPcLayout;
    public final RelativeLayout emailLayout;
    public final TextView emailLabel;
    public final EditText emailInput;
    public final LinearLayout availabilityLayout;
    public final EditText noteInput;
    public final Button homeButton;
    public final ImageView homeCheckImage;
    public final TextView homePrice;
    public final RelativeLayout secondButtonLayout;
    public final LinearLayout rejectButtonLayout;
    public final RelativeLayout successLayout;
    public final RelativeLayout closeLayout;
    // The form's buttons and the sections that the ticket type shows or hides, looked up under the root.
    public final Button openTicketButton;
    public final Button openTicketRejectButton;
    public final LinearLayout openTicketFaultLayout;
    public final LinearLayout openTicketNoteLayout;

    /**
     * Parameters after root follow field declaration order exactly, so a caller passing views
     * positionally must keep that order.
     */
    public OpenTicketBaseBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                 View root,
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
        // androidx.databinding.ViewDataBinding gets only the component, the root and 0; none of the twenty views is passed up.
        super(bindingComponent, root, 0);
        // Each view is stored with no null check, so a missing view only surfaces when code calls
        // a method on the field.
        this.siteImage = siteImage;
        this.faultText = faultText;
        this.customerText = customerText;
        this.phoneLayout = phoneLayout;
        this.phoneButton = phoneButton;
        this.phoneLabel = phoneLabel;
        this.phoneInput = phoneInput;
        this.sosPcLayout = sosPcLayout;
        this.emailLayout = emailLayout;
        this.emailLabel = emailLabel;
        this.emailInput = emailInput;
        this.availabilityLayout = availabilityLayout;
        this.noteInput = noteInput;
        this.homeButton = homeButton;
        this.homeCheckImage = homeCheckImage;
        this.homePrice = homePrice;
        this.secondButtonLayout = secondButtonLayout;
        this.rejectButtonLayout = rejectButtonLayout;
        this.successLayout = successLayout;
        this.closeLayout = closeLayout;
        // findViewById searches root and its descendants and returns null when the id is absent.
        // Any of these four fields can therefore be null if the inflated layout lacks that view.
        this.openTicketButton = root.findViewById(it.ixdevex.centoottantasette.R.id.open_ticket_button);
        this.openTicketRejectButton = root.findViewById(it.ixdevex.centoottantasette.R.id.open_ticket_reject_button);
        // The fault and note layouts found here use the same ids that OpenTicketBinding maps to
        // slots 2 and 13.
        this.openTicketFaultLayout = root.findViewById(it.ixdevex.centoottantasette.R.id.open_ticket_fault_layout);
        this.openTicketNoteLayout = root.findViewById(it.ixdevex.centoottantasette.R.id.open_ticket_note_layout);
    }
}
