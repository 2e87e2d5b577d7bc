/*
 * Holds one USB device parsed from a "Device" XML element by Simple XML; because the root is
 * non-strict, any unmapped child elements or attributes are ignored instead of failing the parse.
 * Every element is optional. Sharing address and both device-class fields start as "", so their
 * getters return empty text when the tag is missing. Version, manufacturer and description have no
 * default and stay null when absent.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Device", strict = false)
public class AGUsbDevice181 implements Serializable {
    /**
     * These tag names repeat the strings written in the annotations below; the annotations do not
     * refer to the constants, so renaming one leaves the other unchanged.
     */
    public static final String XMLTAG_USB_DEVICE_SHARING_ADDRESS = "X_IXDEVEX_IT_USBSharingAddress";
    public static final String XMLTAG_USB_USERINTERFACES_PROFILE = "X_IXDEVEX_IT_WebPage";
    public static final String XMLTAG_USB_DEVICE_DESCRIPTION = "X_IXDEVEX_IT_USBDeviceDescription";
    public static final String XMLTAG_USB_DEVICE_CLASS = "X_IXDEVEX_IT_DeviceClass";
    public static final String XMLTAG_USB_DEVICE_CLASS2 = "DeviceClass";
    /**
     * Defaults to 0 when the attribute is absent.
     */
    @Attribute(name = "id", required = false)
    private int deviceId;
    @Element(name = "USBVersion", required = false)
    private String usbDeviceVersion;
    @Element(name = "Manufacturer", required = false)
    private String usbDeviceManufacturer;
    @Element(name = "X_IXDEVEX_IT_USBSharingAddress", required = false)
    private String usbDeviceSharingAddress = "";
    /**
     * The prefixed and plain DeviceClass tags go into separate fields; callers choose which to
     * read.
     */
    @Element(name = "X_IXDEVEX_IT_DeviceClass", required = false)
    private String usbDeviceClass = "";
    @Element(name = "DeviceClass", required = false)
    private String usbDeviceClass2 = "";
    @Element(name = "X_IXDEVEX_IT_USBDeviceDescription", required = false)
    private String usbDeviceDescription;

    /**
     * Simple XML creates the object through this no-argument constructor and then fills the
     * annotated fields.
     */
    public AGUsbDevice181() {
    }

    public String getDeviceClass() {
        return usbDeviceClass;
    }

    public String getDeviceClass2() {
        return usbDeviceClass2;
    }

    public String getDeviceSharingAddress() {
        return usbDeviceSharingAddress;
    }

    public String getManufacturer() {
        return usbDeviceManufacturer;
    }

    public String getUsbDeviceDescription() {
        return usbDeviceDescription;
    }

    public String getVersion() {
        return usbDeviceVersion;
    }
}
