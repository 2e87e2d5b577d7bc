/*
 * Returns one DSL line reading as a string. Kind, set at construction, picks AG98, Sercomm or
 * Fritzbox handling, and apply() reads the value on each call.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import app.discovery.StringSupplier;

public final class ModemValueThird implements StringSupplier {
    public final int kind;
    public final AGResponse response;

    public ModemValueThird(AGResponse response, int i) {
        this.kind = i;
        this.response = response;
    }

    @Override // app.discovery.StringSupplier
    public final String apply() {
        int i = this.kind;
        AGResponse agResponse = this.response;
        // Kind 0 takes the downstream attenuation from the first WAN device of an AG98Response.
        // Kind 1 takes it from an AGSercommResponse. Any other kind takes the downstream noise
        // margin from a FritzboxResponse. The cast fails if the response is of another type.
        switch (i) {
            case 0:
                return AG98Response.WANDSLConfig.getDownstreamAttenuation3(AG98Response.WANDevice.getWanDslConfig(((AG98Response) agResponse).wanDevice.get(0)));
            case 1:
                return AGSercommResponse.downstreamAttenuationOf((AGSercommResponse) agResponse);
            default:
                return FritzboxResponse.downstreamNoiseMarginOrEmpty((FritzboxResponse) agResponse);
        }
    }
}
