/*
 * Abstract base that stores the ten child views of the checkup layout as public final fields for
 * CheckupBinding. It registers no observable fields with ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class CheckupBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * Assigned in a static block rather than by a constant expression. It is therefore not a
     * compile-time constant, and reading it triggers class initialization.
     */
    public static final int CLASS_INIT;

    static {
        CLASS_INIT = 0;
    }

    public CheckupBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root,
                              TextView title, TextView status, TextView description, TextView description2,
                              TextView problems, ImageView image, LinearLayout problemsContainer,
                              TextView wifiProblem, TextView devicesUnknown, TextView devicesDescAlert) {
        // The 0 tells ViewDataBinding there are no observable local fields, which is why the
        // subclass's onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        this.title = title;
        this.status = status;
        this.description = description;
        this.description2 = description2;
        this.problems = problems;
        this.image = image;
        this.problemsContainer = problemsContainer;
        this.wifiProblem = wifiProblem;
        this.devicesUnknown = devicesUnknown;
        this.devicesDescAlert = devicesDescAlert;
    }

    public final TextView title;
    public final TextView status;
    public final TextView description;
    public final TextView description2;
    public final TextView problems;
    public final ImageView image;
    public final LinearLayout problemsContainer;
    public final TextView wifiProblem;
    public final TextView devicesUnknown;
    public final TextView devicesDescAlert;
}
