/*
 * Concrete binding for a container with a Button. It has no variables, so executeBindings only
 * resets the dirty flags and applies nothing, while invalidateAll marks bit 0 and schedules a
 * rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class DeviceLottieBinding2 extends AbstractDeviceButtonBinding {
  /**
   * Maps three layout view ids to the indices 1 to 3 once the class loads.
   */
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.device_lottie1, 1);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.device_lottie2, 2);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.start_command, 3);
  }

  public long dirtyFlags;

  public DeviceLottieBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root,
      ConstraintLayout constraintLayout, Button button) {
    super(bindingComponent, root, constraintLayout, button);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // This is an assignment, not an OR: whatever bits were pending become exactly bit 0.
      // hasPendingBindings still reports true until executeBindings runs.
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int fieldId, Object observer, int index) {
    return false;
  }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
