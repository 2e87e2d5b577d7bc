package it.ixdevex.centoottantasette.server.response.modem.model;

/**
 * Each method casts without a check: apply_2 expects a Service.VoiceService, test expects an
 * HNRadioChannel.
 */
public final class VoiceServiceChannelFilter implements com.annimon.stream.function.Function, com.annimon.stream.function.Predicate {
    @Override
    public final Object apply_2(Object obj) {
        return h8.c_2.g(Service.VoiceService.getVoiceProfile((Service.VoiceService) obj));
    }

    @Override
    public final boolean test(Object obj) {
        // Channels 14 and above pass; 13 and below are rejected.
        return ((HNRadioChannel) obj).channelInUse > 13;
    }
}
