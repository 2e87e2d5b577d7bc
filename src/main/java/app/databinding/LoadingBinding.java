package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public final class LoadingBinding extends AbstractLoadingBinding {
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    // Only index 2 is used; 1 has no entry in this map.
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.layout_tim_loading_tim_loader, 2);
  }

  public long dirtyFlags;

  public LoadingBinding(v4.e_2 bindingComponent, View root, TextView textView) {
    super(bindingComponent, root, textView);
  }

  @Override
  public final void c() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String text = this.text;
    // 0b11 covers bit 0 from setText and bit 1 from h(); either one reapplies the text, including
    // null.
    if ((dirtyFlags & 0b11) != 0) {
      w4.c_2.c(this.textView, text);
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
      dirtyFlags = 2L;
    }
    m();
  }

  @Override
  public final boolean k(Object observer, int fieldId, int index) {
    return false;
  }

  @Override
  public final void setText(String text) {
    // The field is written before the flag, so a pass that sees bit 0 reads the new text.
    this.text = text;
    synchronized(this) {
      dirtyFlags |= 0b1;
    }
    b(22);
    super.m();
  }
}
