/*
 * Abstract base for the signal label binding. It forwards its component, root and local field
 * count to ViewDataBinding and declares a zero default index.
 */
package app.databinding;

import android.view.View;

public abstract class SignalLabelBaseBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_INDEX = 0;

    /**
     * All three constructor arguments go to androidx.databinding.ViewDataBinding unchanged.
     */
    public SignalLabelBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
