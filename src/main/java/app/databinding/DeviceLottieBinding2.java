package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class DeviceLottieBinding2 extends AbstractDeviceButtonBinding {
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    // Three ids indexed 1 to 3.
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.device_lottie1, 1);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.device_lottie2, 2);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.start_command, 3);
  }

  public long dirtyFlags;

  /**
   * Only the layout and the button reach the base class; the other mapped ids get no field here.
   */
  public DeviceLottieBinding2(v4.e_2 bindingComponent, View root,
      ConstraintLayout constraintLayout, Button button) {
    super(bindingComponent, root, constraintLayout, button);
  }

  @Override
  public final void c() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean g() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void h() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    m();
  }

  /**
   * Always false, because no observable is registered, so no change callback is ever accepted.
   */
  @Override
  public final boolean k(Object observer, int fieldId, int index) {
    return false;
  }
}
