/*
 * Simple XML binding for a device information block that holds identity fields (manufacturer,
 * versions, serial number, provisioning code, model), uptime and a nested LAN Ethernet section,
 * read through getters. With strict set to false, unknown child elements are ignored. Both classes
 * are Serializable, so instances can go through Java serialization.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class AssuranceDeviceInfo implements Serializable {
    @Element(required = false, name = "Manufacturer")
    private String manufacturer;

    @Element(required = false, name = "HardwareVersion")
    private String hardwareVersion;

    @Element(required = false, name = "SoftwareVersion")
    private String softwareVersion;

    @Element(required = false, name = "SerialNumber")
    private String serialNumber;

    /**
     * This is the only String with an empty-string default; the other String fields stay null when
     * their element is absent.
     */
    @Element(required = false, name = "ProvisioningCode")
    private String provisionningCode = "";

    @Element(required = false, name = "ModelName")
    private String modelName;

    @Element(required = false, name = "UpTime")
    private long upTime;

    /**
     * Defaults to an empty instance, so it is non-null when the element is missing; this class has
     * no getter for it.
     */
    @Element(required = false)
    private LANEthernetInterfaceConfig lanEthernetInterfaceConfig = new LANEthernetInterfaceConfig();

    public String getManufacturer() {
        return manufacturer;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getProvisionningCode() {
        return provisionningCode;
    }

    public String getModelName() {
        return modelName;
    }

    public long getUpTime() {
        return upTime;
    }

    @Root(strict = false)
    public static class LANEthernetInterfaceConfig implements Serializable {
        @Element(required = false)
        private String interfaceType;
        @Element(required = false)
        public String macAddress;
    }
}
