/*
 * Abstract binding base that keeps the diagnosis layout's two RelativeLayouts, three ImageViews
 * and five TextViews as public final fields. Each is assigned once in the constructor from the
 * views the subclass passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class DiagnoseBindingBase extends androidx.databinding.ViewDataBinding {

    public DiagnoseBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root,
                               RelativeLayout rootLayout, ImageView typeImage, TextView typeTitle,
                               ImageView statusImage, TextView status, TextView typeDesc,
                               ImageView serviceImage, TextView typeDescList, RelativeLayout descLayout,
                               TextView textFaults) {
        // Zero observable fields are declared, matching DiagnoseBinding2.onFieldChange returning
        // false for every id.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.typeImage = typeImage;
        this.typeTitle = typeTitle;
        this.statusImage = statusImage;
        this.status = status;
        this.typeDesc = typeDesc;
        this.serviceImage = serviceImage;
        this.typeDescList = typeDescList;
        this.descLayout = descLayout;
        this.textFaults = textFaults;
    }
    public final RelativeLayout rootLayout;
    public final ImageView typeImage;
    public final TextView typeTitle;
    public final ImageView statusImage;
    public final TextView status;
    public final TextView typeDesc;
    public final ImageView serviceImage;
    public final TextView typeDescList;
    public final RelativeLayout descLayout;
    public final TextView textFaults;
}
