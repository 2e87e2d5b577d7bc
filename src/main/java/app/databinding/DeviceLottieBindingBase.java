/*
 * Keeps the root ConstraintLayout and start Button of the device layout as final fields. Through
 * the trailing 0, it tells ViewDataBinding there are no observable fields to track.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class DeviceLottieBindingBase extends androidx.databinding.ViewDataBinding {

    public DeviceLottieBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                   ConstraintLayout rootLayout, Button startButton) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.startButton = startButton;
    }

    public final ConstraintLayout rootLayout;
    public final Button startButton;
}
