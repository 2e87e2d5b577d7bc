/*
 * Abstract binding for a ticket row that keeps thirteen view references: eleven arrive through the
 * constructor in a fixed order, and two layouts are looked up under the root view during
 * construction.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TicketBinding extends ViewDataBinding {
    public final LinearLayout expandedData;
    public final LinearLayout ticketIcon;
    public final TextView ticketIssue;
    public final TextView ticketLastMod;
    public final TextView ticketLastReminder;
    public final TextView ticketNumber;
    public final TextView ticketOpen;
    public final TextView ticketSolveAt;
    public final TextView ticketState;
    public final LinearLayout ticketStateLayout;
    public final TextView ticketStateLabel;
    // The reminder row and the verify row, looked up under the root.
    public final LinearLayout ticketLastReminderLayout;
    public final LinearLayout ticketVerifyLayout;

    public TicketBinding(DataBindingComponent dataBindingComponent, View view, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, LinearLayout linearLayout2, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, LinearLayout linearLayout3) {
        // Local field count 0, so this binding registers no observables.
        super(dataBindingComponent, view, 0);
        // Argument order maps to icon, number, issue, open, state layout, state label, state, last
        // modified, last reminder, solve-at and expanded data; swapping two arguments of the same
        // type would bind the wrong view without any error.
        this.ticketIcon = linearLayout;
        this.ticketNumber = textView;
        this.ticketIssue = textView2;
        this.ticketOpen = textView3;
        this.ticketStateLayout = linearLayout2;
        this.ticketStateLabel = textView4;
        this.ticketState = textView5;
        this.ticketLastMod = textView6;
        this.ticketLastReminder = textView7;
        this.ticketSolveAt = textView8;
        this.expandedData = linearLayout3;
        // findViewById returns null when the id is not under this root, so either of these two
        // layout fields may be null.
        this.ticketLastReminderLayout = view.findViewById(it.ixdevex.centoottantasette.R.id.ticket_last_reminder_layout);
        this.ticketVerifyLayout = view.findViewById(it.ixdevex.centoottantasette.R.id.ticket_verify_layout);
    }
}
