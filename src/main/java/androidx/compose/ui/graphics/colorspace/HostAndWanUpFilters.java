package androidx.compose.ui.graphics.colorspace;

import com.annimon.stream.function.Predicate;

import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo;
import it.ixdevex.centoottantasette.server.response.modem.model.Session;

/**
 * App code that R8 merged into this library package: the modem responses' filters, chosen by kind.
 * Only the kinds that the tree constructs are here. Kind 7: a host with a valid MAC address (the
 * same test as the other modems' host lists). Kind 8: a WAN interface that is up, by the same rule
 * as Session.isInterfaceConnected.
 */
public final class HostAndWanUpFilters implements Predicate {
    public final int kind;

    public HostAndWanUpFilters(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object t) {
        if (this.kind == 8) {
            Session.Interface wan = (Session.Interface) t;
            return (wan.ConnStatus != null && wan.ConnStatus.equalsIgnoreCase(Session.Interface.CONDITION_CONNECTION))
                    || (wan.Status != null && wan.Status.equalsIgnoreCase(Session.Interface.CONDITION_STATUS_UP));
        }
        return ((AGHostInfo) t).isMacAddressValid();
    }
}
