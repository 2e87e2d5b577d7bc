/*
 * Supplies one DSL line reading, as a string, from a modem response whose concrete type is chosen
 * by kind. Kind 0 treats the response as an AG98Response and reads its first WAN device's DSL
 * config, kind 1 as an AGSercommResponse, and any other kind as a FritzboxResponse.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import app.discovery.StringSupplier;

public final class ModemInfoSupplier implements StringSupplier {
    public final int kind;
    public final AGResponse response;

    public ModemInfoSupplier(AGResponse response, int kind) {
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final String apply() {
        // kind selects the modem family the response belongs to
        switch (this.kind) {
            case 0:
                return AG98Response.WANDSLConfig.getUpstreamPower3(AG98Response.WANDevice.getWanDslConfig(((AG98Response) this.response).wanDevice.get(0)));
            case 1:
                return AGSercommResponse.upstreamPowerOf((AGSercommResponse) this.response);
            // Every kind other than 0 and 1 lands here, so the cast requires a FritzboxResponse
            // and throws ClassCastException for anything else.
            default:
                return FritzboxResponse.downstreamAttenuationOrEmpty((FritzboxResponse) this.response);
        }
    }
}
