package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TestRecyclerBinding extends ProductsListBindingBase {
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    // Two ids indexed 1 and 2; the RecyclerView is also passed directly to the constructor.
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.test_vs_sim_linear, 1);
    viewIdMap.put(it.ixdevex.centoottantasette.R.id.test_rv, 2);
  }

  public long dirtyFlags;

  public TestRecyclerBinding(v4.e_2 bindingComponent, View root, RecyclerView rv) {
    super(bindingComponent, root, rv);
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
      // Value 2 (bit 1) is the only flag h() sets; g() reports pending work until c() zeroes it.
      dirtyFlags = 2L;
    }
    m();
  }

  @Override
  public final boolean k(Object observer, int fieldId, int index) {
    return false;
  }
}
