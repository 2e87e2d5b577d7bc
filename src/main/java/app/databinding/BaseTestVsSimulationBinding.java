/*
 * Abstract binding base without view references that hands its three constructor arguments
 * straight to ViewDataBinding; viewIds is fixed at 0.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseTestVsSimulationBinding extends ViewDataBinding {
    public static final int viewIds;

    static { viewIds = 0; }

    public BaseTestVsSimulationBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
