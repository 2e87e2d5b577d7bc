/*
 * Simple XML mapping of a "Host" element in a second reply format, carrying the Layer2Interface,
 * InterfaceType and WIFIBand elements, with the MAC address under a MACAddress tag. Each field is
 * exposed through a plain getter except id and wifiBand.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="Host", strict = false)
public class AGHostInfo98 implements Serializable {

    @Attribute(name = "id", required = false)
    private int id;

    /**
     * Has no initializer, unlike the other String fields, so getLayerInterface returns null when
     * Layer2Interface is absent.
     */
    @Element(name="Layer2Interface", required = false)
    private String layer2Interface;

    @Element(name="Active", required = false)
    private String actived = "";

    @Element(name="AddressSource", required = false)
    private String addressSource = "";

    @Element(name="HostName", required = false)
    private String hostName = "";

    @Element(name="IPAddress", required = false)
    private String iPAddress = "";

    @Element(name="InterfaceType", required = false)
    protected String interfaceType = "";

    @Element(name="WIFIBand", required = false)
    private String wifiBand = "";

    @Element(name="MACAddress", required = false)
    private String macAddress = "";

    public String getActived() {
        return actived;
    }

    public String getAddressSource() {
        return addressSource;
    }

    public String getHostName() {
        return hostName;
    }

    public String getIPAddress() {
        return iPAddress;
    }

    public String getInterfaceType() {
        return interfaceType;
    }

    public String getLayerInterface() {
        return layer2Interface;
    }

    public String getMACAddress() {
        return macAddress;
    }
}
