/*
 * Abstract ViewDataBinding base that forwards its constructor arguments to the superclass and
 * exposes ROOT_ID, fixed at 0 during class initialisation.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ConstantBinding extends ViewDataBinding {
    public static final int ROOT_ID;

    static {
        ROOT_ID = 0;
    }

    public ConstantBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
