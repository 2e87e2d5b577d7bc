/*
 * Abstract binding base that keeps final references to a modem row's layout and its last refresh
 * and line number text views, all set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseModemBinding extends ViewDataBinding {
    public final LinearLayout modemLayout;
    public final TextView modemLastRefresh;
    public final TextView modemLineNumber;

    public BaseModemBinding(DataBindingComponent bindingComponent, View root, LinearLayout modemLayout,
                            TextView modemLastRefresh, TextView modemLineNumber) {
        // No observable fields are tracked, so the local field count is 0.
        super(bindingComponent, root, 0);
        this.modemLayout = modemLayout;
        this.modemLastRefresh = modemLastRefresh;
        this.modemLineNumber = modemLineNumber;
    }
}
