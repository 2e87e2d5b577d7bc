package androidx.compose.ui.graphics.colorspace;

import com.annimon.stream.function.Predicate;

import it.ixdevex.centoottantasette.server.response.modem.model.HNRadioChannel;
import it.ixdevex.centoottantasette.server.response.modem.model.Session;

/**
 * App code that R8 merged into this library package: the modem responses' filters, chosen by kind.
 * Only the kinds that the tree constructs are here. Kind 8: a 6 GHz radio found by its channel
 * when its band text is missing (channels above 177, the highest 5 GHz channel, are 6 GHz only).
 * Kind 9: a WAN interface that carries its IPCP block.
 */
public final class ChannelAndIpcpFilters implements Predicate {
    public final int kind;

    public ChannelAndIpcpFilters(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object t) {
        if (this.kind == 9) {
            return ((Session.Interface) t).ipcp != null;
        }
        return ((HNRadioChannel) t).channelInUse > 177;
    }
}
