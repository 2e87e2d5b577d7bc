package androidx.compose.animation.core;

import android.content.Context;
import androidx.compose.foundation.pager.PagerState;
import app.ui.components.GroupedAdapter;
import app.helpers.AppLauncher;
import it.ixdevex.centoottantasette.model.ui.Action;
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel;
import menu.MenuItems;

// Kinds of MenuItemClickAction that nothing in the tree constructs, moved here unchanged from MenuItemClickAction.java.
final class MenuItemClickActionUncalledKinds {
    static Object kinds(int kind, Object target, Object argument) {
        switch (kind) {
            case 0:
                ((kotlinx.coroutines.channels.c_2) target).p(argument);
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.n0_2 resultState = (androidx.compose.runtime.n0_2) target;
                PagerState state = (PagerState) argument;
                androidx.compose.foundation.pager.x_2 result = (androidx.compose.foundation.pager.x_2) resultState.getValue();
                // The key index map is built from the pager's current value when invoked, so each
                // call sees the latest range.
                androidx.compose.foundation.lazy.layout.u1_2 keyIndexMap = new androidx.compose.foundation.lazy.layout.u1_2((tk.g_2) state.d.f.getValue(), result);
                return new androidx.compose.foundation.pager.a0_2(state, result, keyIndexMap);
            case 2:
                HomeFragmentViewModel.OnClickHandler handler = (HomeFragmentViewModel.OnClickHandler) target;
                Context context = (Context) argument;
                handler.onClick.invoke(context);
                return kotlin.Unit.INSTANCE;
            case 3:
                ((kotlin.jvm.functions.Function1) target).invoke((Context) argument);
                return kotlin.Unit.INSTANCE;
            case 4:
                AppLauncher.open((Context) target, (String) argument);
                return kotlin.Unit.INSTANCE;
            case 5:
                GroupedAdapter.ItemViewHolder holder = (GroupedAdapter.ItemViewHolder) target;
                Action action = (Action) argument;
                holder.listener.onAction(action);
                return kotlin.Unit.INSTANCE;
            case 6:
                ((kotlin.jvm.functions.Function1) target).invoke((Action.Generic) argument);
                return kotlin.Unit.INSTANCE;
            case 7:
                rl.e_2 server = (rl.e_2) target;
                String sT = (String) argument;
                // A null or empty search target becomes "ssdp:all", so every device and service is
                // searched for.
                if (sT == null || sT.length() == 0) {
                    sT = "ssdp:all";
                }
                ml.f_2.a_2 request = new ml.f_2.a_2(0);
                pl.c_2 streamProvider = new pl.c_2(request, null);
                ml.f_2 message = new ml.f_2(request, streamProvider);
                pl.e_2 searchMessage = new pl.e_2(message, new pl.d_2(message, null));
                // Method and URI are written to the same request object passed into the wrappers
                // above, after those wrappers are built.
                request.a = "M-SEARCH";
                request.b = "*";
                searchMessage.h("HOST", server.a.e.getSsdpAddressString());
                // SSDP requires the MAN value to keep its double quotes.
                searchMessage.h("MAN", "\"ssdp:discover\"");
                // MX is the longest time, in seconds, that responders may wait before answering.
                // With 1, replies come within about one second.
                searchMessage.h("MX", "1");
                searchMessage.h("ST", sT);
                return searchMessage;
        }
        return null;
    }
}
