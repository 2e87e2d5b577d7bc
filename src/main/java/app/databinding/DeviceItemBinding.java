/*
 * Concrete device-row binding that stores its four views through the abstract base and binds
 * nothing. executeBindings only clears the dirty flags set by invalidateAll, and onFieldChange
 * rejects every change. The constructor keeps the base's argument order: root first, component
 * last.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class DeviceItemBinding extends AbstractDeviceItemBinding {
  /**
   * Maps four layout view ids to the indices 1 to 4; the map is filled once in the static block.
   */
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.device_icon, 1);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.devive_name, 2);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.text_value, 3);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.disclaimer_image, 4);
  }

  public long dirtyFlags;

  public DeviceItemBinding(View root, ImageView icon, TextView nameText, TextView valueText,
      ConstraintLayout container, androidx.databinding.DataBindingComponent bindingComponent) {
    super(root, icon, nameText, valueText, container, bindingComponent);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    // The read is synchronized because invalidateAll writes the flags from whichever thread calls
    // it.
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
