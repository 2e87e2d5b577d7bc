package it.ixdevex.centoottantasette.server.response.modem.model;

/**
 * test casts without a check: it expects an HNRadioChannel. (The mapping role that R8 merged in,
 * which nothing calls, waits in VoiceServiceChannelFilterUncalledKinds.)
 */
public final class VoiceServiceChannelFilter implements com.annimon.stream.function.Predicate {
    @Override
    public final boolean test(Object obj) {
        // Channels 14 and above pass; 13 and below are rejected.
        return ((HNRadioChannel) obj).channelInUse > 13;
    }
}
