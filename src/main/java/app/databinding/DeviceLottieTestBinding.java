package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centoottantasette.R;

public final class DeviceLottieTestBinding extends LottieTextBinding {

    public long dirtyFlags;
    /**
     * Three ids take indices 1 to 3; SparseIntArray keeps one value per key, so reusing an id
     * replaces its index.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    static {
        viewIdIndex.put(R.id.device_lottie1, 1);
        viewIdIndex.put(R.id.device_lottie2, 2);
        viewIdIndex.put(R.id.test_text, 3);
    }

    public DeviceLottieTestBinding(View root, TextView testText, ConstraintLayout containerLayout,
                                   v4.e_2 bindingComponent) {
        super(root, testText, containerLayout, bindingComponent);
    }

    @Override
    public final void c() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Locks on the instance, so this read never interleaves with c() or h() changing the flags.
     */
    @Override
    public final boolean g() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void h() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        m();
    }

    @Override
    public final boolean k(Object observable, int localFieldId, int fieldId) {
        return false;
    }
}
