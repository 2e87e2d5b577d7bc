/*
 * Sends the client certificate from CertClientProvider to the gateway's dashboard_datamodel.cgi
 * endpoint on port 6698 as a setClientCertificate command, and returns an AGHomewareAuthResponse
 * built from the reply.
 */
package it.ixdevex.centoottantasette.server.response.modem;

import lib.app.core.http.HttpTask;

import it.ixdevex.centoottantasette.server.response.modem.model.AGHomewareAuthResponse;
import it.ixdevex.centoottantasette.util.CertClientProvider;

import s.f.c.j;

public class AGHomewarePollingTask extends HttpTask<AGHomewareAuthResponse> {

    public String url;

    public AGHomewarePollingTask(String gatewayAddress) {
        url = String.format("https://%s:6698/dashboard_datamodel.cgi", gatewayAddress);
    }

    @Override
    public AGHomewareAuthResponse doRequest() {
        try {
            String postData = "" +
                    "{\n" +
                    "\"command\": \"setClientCertificate\",\n" +
                    "\"data\": {\n" +
                    "\"certificate\": \"" + CertClientProvider.Companion.getClientCertificate() + "\"\n" +
                    "}\n" +
                    "}";
            String response = post(url, postData, "", true);
            return new j().d(response, AGHomewareAuthResponse.class);
        } catch (Exception e) {
            return new AGHomewareAuthResponse();
        }
    }

    public enum Type {PARING, POLLING}
}
