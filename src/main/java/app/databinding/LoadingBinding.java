/*
 * Binds one String variable to the loading TextView. setText stores the value, marks bit 0,
 * notifies property observers with variable id 22 and requests a rebind; setVariable sends id 22
 * there and rejects every other id. executeBindings takes a snapshot of the flags and clears them
 * under the lock, then writes the text outside it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public final class LoadingBinding extends AbstractLoadingBinding {
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.layout_tim_loading_tim_loader, 2);
  }

  public long dirtyFlags;

  public LoadingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView textView) {
    super(bindingComponent, root, textView);
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The text is read after the flags are cleared, so a setText that lands after the snapshot
    // marks bit 0 again and gets its own pass.
    String text = this.text;
    // 0b11 covers bit 0 from setText and bit 1 from invalidateAll(); either one reapplies the text, including
    // null.
    if ((dirtyFlags & 0b11) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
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
      // Example: setText("x") leaves the flags at 1; a following invalidateAll turns them into 2,
      // dropping bit 0. Because 2 & 0b11 is nonzero, the stored text is still applied.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int fieldId, Object observer, int index) {
    return false;
  }

  @Override
  public final void setText(String text) {
    this.text = text;
    synchronized(this) {
      dirtyFlags |= 0b1;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (22 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
