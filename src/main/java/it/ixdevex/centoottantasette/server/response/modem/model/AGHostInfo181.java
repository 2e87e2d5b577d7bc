/*
 * Simple XML mapping of one 181-format Host element, which AG181Response.Host.build converts into
 * an AGHostInfo. Every String field defaults to "" when its element is absent, and the public
 * constants give the XML tag names the annotations use. getInterfaceLayer returns the
 * Layer1Interface value, which build searches for "ethernet" or "wifi". getAssociatedDevice
 * returns the AssociatedDevice path that build reads an access-point number from.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="Host", strict = false)
public class AGHostInfo181 implements Serializable {

    public static final String XMLTAG_HOST_MACADDRESS = "PhysAddress";
    public static final String XMLTAG_HOST_InterfaceTypeLayer1 = "Layer1Interface";
    public static final String XMLTAG_HOST_InterfaceType_Wifi = "AssociatedDevice";
    public static final String XMLTAG_HOST_InterfaceTypeLayer3 = "Layer3Interface";


    @Attribute(name="id", required = false)
    private int id;

    @Element(name=XMLTAG_HOST_MACADDRESS, required = false)
    private String macAddress = "";

    @Element(name="IPAddress", required = false)
    private String iPAddress = "";

    @Element(name="AddressSource", required = false)
    private String addressSource = "";

    @Element(name=XMLTAG_HOST_InterfaceType_Wifi, required = false)
    private String interfaceWifiAssociated = "";

    @Element(name=XMLTAG_HOST_InterfaceTypeLayer1, required = false)
    private String interfaceTypeLayer1 = "";

    /**
     * Parsed from Layer3Interface, but getInterfaceLayer returns the Layer1Interface field
     * instead.
     */
    @Element(name=XMLTAG_HOST_InterfaceTypeLayer3, required = false)
    private String interfaceTypeLayer3 = "";

    @Element(name="HostName", required = false)
    private String hostName = "";

    @Element(name="Active", required = false)
    private String actived ="";

    public String getActived() {
        return actived;
    }

    public String getAddressSource() {
        return addressSource;
    }

    public String getAssociatedDevice() {
        return interfaceWifiAssociated;
    }

    public String getHostName() {
        return hostName;
    }

    public String getIPAddress() {
        return iPAddress;
    }

    public String getInterfaceLayer() {
        return interfaceTypeLayer1;
    }

    public String getMACAddress() {
        return macAddress;
    }
}
