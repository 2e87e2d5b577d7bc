/*
 * Lazily builds one shared map from device and service type names to DeviceType entries and
 * returns it. The first call builds the map. Any later call that finds it null or empty builds it
 * again; otherwise the same instance is returned to every caller.
 */
package os;

import com.google.android.gms.measurement.internal.DeviceTypeTable;

import java.util.HashMap;

public final class DeviceTypes
{
    /**
     * Static and shared, so all callers see the same map that getDeviceTypes fills.
     */
    public static HashMap<String, DeviceType> deviceTypes;

    public static HashMap<String, DeviceType> getDeviceTypes() {
        if (deviceTypes == null || deviceTypes.size() == 0) {
            deviceTypes = new HashMap<>();
            // Each call passes a code, the target map and a name. Codes run from 1 to 30 in
            // listing order, and the names include UPnP device-type URNs next to short names.
            DeviceTypeTable.put(1, deviceTypes, "appletv");
            DeviceTypeTable.put(2, deviceTypes, "appletv-v2");
            DeviceTypeTable.put(3, deviceTypes, "device:InternetGatewayDevice");
            DeviceTypeTable.put(4, deviceTypes, "airport");
            DeviceTypeTable.put(5, deviceTypes, "googlecast");
            DeviceTypeTable.put(6, deviceTypes, "urn-dial-multiscreen-org:device:dial");
            DeviceTypeTable.put(7, deviceTypes, "urn:schemas-upnp-org:device:MediaServer");
            DeviceTypeTable.put(8, deviceTypes, "urn:schemas-upnp-org:device:MediaRenderer");
            DeviceTypeTable.put(9, deviceTypes, "urn:schemas-upnp-org:device:DigitalSecurityCamera");
            DeviceTypeTable.put(10, deviceTypes, "urn:schemas-upnp-org:device:EmbeddedNetDevice");
            DeviceTypeTable.put(11, deviceTypes, "dcamera");
            DeviceTypeTable.put(12, deviceTypes, "airplay");
            DeviceTypeTable.put(13, deviceTypes, "raop");
            DeviceTypeTable.put(14, deviceTypes, "touch-able");
            DeviceTypeTable.put(15, deviceTypes, "printer");
            DeviceTypeTable.put(16, deviceTypes, "pdl-datastream");
            DeviceTypeTable.put(17, deviceTypes, "ipp");
            DeviceTypeTable.put(18, deviceTypes, "daap");
            DeviceTypeTable.put(19, deviceTypes, "dacp");
            DeviceTypeTable.put(20, deviceTypes, "smb");
            DeviceTypeTable.put(21, deviceTypes, "device-info");
            DeviceTypeTable.put(22, deviceTypes, "urn:schemas-wifialliance-org:device:WFADevice");
            DeviceTypeTable.put(23, deviceTypes, "dhnap");
            DeviceTypeTable.put(24, deviceTypes, "urn:schemas-upnp-org:device:Basic");
            DeviceTypeTable.put(25, deviceTypes, "workstation");
            DeviceTypeTable.put(26, deviceTypes, "http");
            DeviceTypeTable.put(27, deviceTypes, "empty-U");
            DeviceTypeTable.put(28, deviceTypes, "empty-B");
            DeviceTypeTable.put(29, deviceTypes, "empty-O");
            DeviceTypeTable.put(30, deviceTypes, "empty-W");
        }

        return deviceTypes;
    }

    /**
     * Holds only the integer code that a name maps to; the field is final, so an instance never
     * changes after construction.
     */
    public static final class DeviceType {
        public final int code;

        public DeviceType(int code) {
            this.code = code;
        }
    }
}
