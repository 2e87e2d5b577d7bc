/*
 * Passes only voice services whose id equals the stored id; with id 2, a service with id 2 passes
 * and one with id 1 does not.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

public final class VoiceServiceTypeFilter implements com.annimon.stream.function.Predicate {
    public final int id;

    public VoiceServiceTypeFilter(int id) {
        this.id = id;
    }

    @Override
    public final boolean test(Object obj) {
        return Service.VoiceService.getId((Service.VoiceService) obj) == this.id;
    }
}
