package os;

import com.google.android.gms.measurement.internal.a_2;

import java.util.HashMap;

public final class DeviceTypes
{
    /**
     * This map is public and mutable. If it is set to null or emptied, the next getDeviceTypes
     * call fills it again.
     */
    public static HashMap<String, DeviceType> deviceTypes;

    /**
     * The map is filled on the first call, and again on any call that finds it null or empty.
     * Every call returns the same shared instance.
     */
    public static HashMap<String, DeviceType> getDeviceTypes() {
        if (deviceTypes == null || deviceTypes.size() == 0) {
            deviceTypes = new HashMap<>();
            // Codes run in order from 1 to 30, one name each. New names should take the next free
            // code so that existing codes stay the same.
            a_2.h(1, deviceTypes, "appletv");
            a_2.h(2, deviceTypes, "appletv-v2");
            a_2.h(3, deviceTypes, "device:InternetGatewayDevice");
            a_2.h(4, deviceTypes, "airport");
            a_2.h(5, deviceTypes, "googlecast");
            a_2.h(6, deviceTypes, "urn-dial-multiscreen-org:device:dial");
            a_2.h(7, deviceTypes, "urn:schemas-upnp-org:device:MediaServer");
            a_2.h(8, deviceTypes, "urn:schemas-upnp-org:device:MediaRenderer");
            a_2.h(9, deviceTypes, "urn:schemas-upnp-org:device:DigitalSecurityCamera");
            a_2.h(10, deviceTypes, "urn:schemas-upnp-org:device:EmbeddedNetDevice");
            a_2.h(11, deviceTypes, "dcamera");
            a_2.h(12, deviceTypes, "airplay");
            a_2.h(13, deviceTypes, "raop");
            a_2.h(14, deviceTypes, "touch-able");
            a_2.h(15, deviceTypes, "printer");
            a_2.h(16, deviceTypes, "pdl-datastream");
            a_2.h(17, deviceTypes, "ipp");
            a_2.h(18, deviceTypes, "daap");
            a_2.h(19, deviceTypes, "dacp");
            a_2.h(20, deviceTypes, "smb");
            a_2.h(21, deviceTypes, "device-info");
            a_2.h(22, deviceTypes, "urn:schemas-wifialliance-org:device:WFADevice");
            a_2.h(23, deviceTypes, "dhnap");
            a_2.h(24, deviceTypes, "urn:schemas-upnp-org:device:Basic");
            a_2.h(25, deviceTypes, "workstation");
            a_2.h(26, deviceTypes, "http");
            a_2.h(27, deviceTypes, "empty-U");
            a_2.h(28, deviceTypes, "empty-B");
            a_2.h(29, deviceTypes, "empty-O");
            a_2.h(30, deviceTypes, "empty-W");
        }

        return deviceTypes;
    }

    public static final class DeviceType {
        /**
         * The code is fixed when the object is built.
         */
        public final int code;

        public DeviceType(int code) {
            this.code = code;
        }
    }
}
