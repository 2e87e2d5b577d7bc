package app.databinding;

import android.view.View;

public abstract class ViewBindingBase extends v4.i {

    /**
     * All three constructor arguments go to v4.i unchanged.
     */
    public ViewBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
