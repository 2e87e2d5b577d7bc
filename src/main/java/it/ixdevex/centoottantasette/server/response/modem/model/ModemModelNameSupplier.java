/*
 * Turns a modem response into one DSL string reading, picked by kind. Kind 0 gives the upstream
 * attenuation from the first WAN device of an AG98Response, kind 1 the downstream noise margin of
 * an AGSercommResponse, and any other kind the downstream current rate of a FritzboxResponse.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import app.discovery.StringSupplier;

public final class ModemModelNameSupplier implements StringSupplier {
    public final int kind;
    public final AGResponse response;

    public ModemModelNameSupplier(AGResponse response, int kind) {
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final String apply() {
        // kind selects the modem family the response belongs to
        switch (this.kind) {
            // Reads entry 0 of wanDevice, so at least one WAN device must be present.
            case 0:
                return AG98Response.WANDSLConfig.getUpstreamAttenuation3(AG98Response.WANDevice.getWanDslConfig(((AG98Response) this.response).wanDevice.get(0)));
            case 1:
                return AGSercommResponse.downstreamNoiseMarginOf((AGSercommResponse) this.response);
            default:
                return FritzboxResponse.downstreamCurrRateOrEmpty((FritzboxResponse) this.response);
        }
    }
}
