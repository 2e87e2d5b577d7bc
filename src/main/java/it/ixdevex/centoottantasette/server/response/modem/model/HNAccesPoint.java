/*
 * Simple XML binding for one accessPoint element of the modem reply, holding raw text that
 * AgWifiInfoSync.build() turns into a WiFiChannel. Every field stays null when its element is
 * absent, so readers must check for null. build() chooses the encryption from securityModeEnabled
 * first and from beaconType otherwise.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "accessPoint")
public class HNAccesPoint implements Serializable {

    @Element(required = false)
    public String SSID;

    @Element(required = false)
    public String tipo;

    @Element(required = false)
    public String wifiStatus;

    @Element(required = false)
    public String keyPassphrase;

    @Element(required = false)
    public String securityModeEnabled;

    @Element(required = false)
    public String beaconType;

    @Element(required = false)
    public String basicEncryptionModes;

    @Element(required = false)
    public String wepKey;

    /**
     * The literal text "null" can appear here; build() maps it, like a real null, to an empty
     * BSSID.
     */
    @Element(required = false)
    public String wifiMac;

    @Element(required = false)
    public String wpaEncryptionModes;

    @Element(required = false)
    public String SAEPassphrase;
}
