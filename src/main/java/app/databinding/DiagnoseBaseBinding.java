package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

public abstract class DiagnoseBaseBinding extends v4.i {

    /**
     * Only the root RelativeLayout is kept as a field.
     */
    public final RelativeLayout diagnoseLayout;

    public DiagnoseBaseBinding(v4.e_2 bindingComponent, View root, RelativeLayout diagnoseLayout) {
        super(bindingComponent, root, 0);
        this.diagnoseLayout = diagnoseLayout;
    }
}
