/*
 * Simple XML binding for one Ethernet interface entry: MAC address, status and current bit rate
 * are mapped from capitalised element names and default to empty strings when absent.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class EthernetInfo implements Serializable {
    private static final long serialVersionUID = -9028628474445429357L;

    @Element(required = false, name = "MACAddress")
    public String macAddress = "";

    @Element(required = false, name = "Status")
    public String status = "";

    @Element(required = false, name = "CurrentBitRate")
    public String currentBitRate = "";
}
