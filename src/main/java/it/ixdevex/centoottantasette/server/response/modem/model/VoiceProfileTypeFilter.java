/*
 * Keeps voice profiles whose id equals the stored id, and always keeps profile 1. For example,
 * with id 3, profiles 1 and 3 pass and profile 2 is dropped.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

public final class VoiceProfileTypeFilter implements com.annimon.stream.function.Predicate {
    public final int id;

    public VoiceProfileTypeFilter(int id) {
        this.id = id;
    }

    @Override
    public final boolean test(Object obj) {
        // The cast requires every streamed element to be a Service.VoiceProfile.
        Service.VoiceProfile voiceProfile = (Service.VoiceProfile) obj;
        // profile 1 always matches
        return Service.VoiceProfile.getId(voiceProfile) == 1 || Service.VoiceProfile.getId(voiceProfile) == this.id;
    }
}
