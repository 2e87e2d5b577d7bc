package app.databinding;

import android.view.View;

public abstract class SignalLabelBaseBinding extends v4.i {

    public static final int DEFAULT_INDEX = 0;

    /**
     * All three constructor arguments go to v4.i unchanged.
     */
    public SignalLabelBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
