/*
 * Holds the diagnose row's relative layout as a final field and passes 0 observable fields to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

public abstract class DiagnoseBaseBinding extends androidx.databinding.ViewDataBinding {

    public final RelativeLayout diagnoseLayout;

    public DiagnoseBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, RelativeLayout diagnoseLayout) {
        super(bindingComponent, root, 0);
        this.diagnoseLayout = diagnoseLayout;
    }
}
