/*
 * Abstract binding base that stores the title and description text views given to its constructor.
 * It observes no fields, since it passes 0 as the local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseWifiPlusIntroBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView descText;

    public BaseWifiPlusIntroBinding(DataBindingComponent bindingComponent, View root, TextView titleText, TextView descText) {
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.descText = descText;
    }
}
