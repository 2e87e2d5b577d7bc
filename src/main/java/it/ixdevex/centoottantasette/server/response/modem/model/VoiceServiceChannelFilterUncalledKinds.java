package it.ixdevex.centoottantasette.server.response.modem.model;

/**
 * The mapping role of VoiceServiceChannelFilter (a voice service to its profile), which nothing in
 * the tree calls: the class is only used as a filter. Moved here unchanged.
 */
final class VoiceServiceChannelFilterUncalledKinds {
    public final Object apply_2(Object obj) {
        return h8.c_2.g(Service.VoiceService.getVoiceProfile((Service.VoiceService) obj));
    }
}
