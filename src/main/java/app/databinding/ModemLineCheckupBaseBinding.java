/*
 * Abstract base for a check-up binding: the constructor stores an included check-up binding, an
 * access status view and a line layout, then looks up the reload row and its action text in the
 * root view by id. The view-model variable is set through a subclass's setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.ixdevex.centoottantasette.R;

import it.ixdevex.centoottantasette.ui.accessstatus.ModemAccessStatusView;
import it.ixdevex.centoottantasette.ui.modem.section.checkup.ModemLineCheckupViewModel;

public abstract class ModemLineCheckupBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ModemAccessStatusView accessStatusView;

    @NonNull
    public final ModemCheckupBaseBinding statusBinding;

    @NonNull
    public final LinearLayout lineLayout;

    /** The screen's header: the access status view. */
    @NonNull
    public final ModemAccessStatusView statusCheckupHeader;

    /** The row of the header's reload action, shown when the screen offers a reload. */
    @NonNull
    public final LinearLayout linearLayoutReloadCheckup;

    @NonNull
    public final TextView actionReloadCheckup;

    @Nullable
    public ModemLineCheckupViewModel viewModel;

    public ModemLineCheckupBaseBinding(@Nullable androidx.databinding.DataBindingComponent dataBindingComponent, @NonNull View view, @NonNull ModemCheckupBaseBinding modemCheckupBinding, @NonNull ModemAccessStatusView modemAccessStatusView, @NonNull LinearLayout linearLayout) {
        // The 3 tells the base class how many observable fields a subclass may register.
        super(dataBindingComponent, view, 3);
        this.statusBinding = modemCheckupBinding;
        this.accessStatusView = modemAccessStatusView;
        this.lineLayout = linearLayout;
        // statusCheckupHeader and accessStatusView hold the same view object.
        this.statusCheckupHeader = modemAccessStatusView;
        // findViewById returns null when the inflated layout has no view with this id.
        this.linearLayoutReloadCheckup = view.findViewById(R.id.linear_layout_reload_checkup);
        this.actionReloadCheckup = view.findViewById(R.id.action_reload_checkup);
    }

    public abstract void setViewModel(@Nullable ModemLineCheckupViewModel modemLineCheckupViewModel);
}
