/*
 * Gives one DSL reading from a modem response, with only two branches. Kind 0 returns the
 * downstream power from the first WAN device of an AG98Response, and every other kind returns the
 * upstream attenuation of a FritzboxResponse.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import app.discovery.StringSupplier;

public final class ModemVersionSupplier implements StringSupplier {
    public final int kind;
    public final AGResponse response;

    public ModemVersionSupplier(AGResponse response, int kind) {
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final String apply() {
        // kind selects the modem family the response belongs to
        switch (this.kind) {
            case 0:
                return AG98Response.WANDSLConfig.getDownstreamPower3(AG98Response.WANDevice.getWanDslConfig(((AG98Response) this.response).wanDevice.get(0)));
            // Kind 1 also lands here, so whatever kind is passed, a response that is not an
            // AG98Response must be a FritzboxResponse for the cast to succeed.
            default:
                return FritzboxResponse.upstreamAttenuationOrEmpty((FritzboxResponse) this.response);
        }
    }
}
