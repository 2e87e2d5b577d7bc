/*
 * Menu click listener that invokes the function in field d of a with field a of b, then returns
 * true so the click counts as handled.
 */
package androidx.compose.foundation.text.contextmenu.internal;

import android.view.MenuItem;

public final class f_2 implements MenuItem.OnMenuItemClickListener {
    public final l1.d_2 a;
    public final g_2.a_2 b;

    public f_2(l1.d_2 menuState, g_2.a_2 menuItem) {
        this.a = menuState;
        this.b = menuItem;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        this.a.d.invoke(this.b.a);
        return true;
    }
}
