/*
 * Abstract ViewDataBinding base whose constructor passes its three arguments straight to the
 * superclass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseViewBinding extends ViewDataBinding {
    public BaseViewBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
