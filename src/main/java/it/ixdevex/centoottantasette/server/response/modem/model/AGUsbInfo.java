/*
 * Describes one USB device attached to the modem, read from a UsbDevice XML element by the Simple
 * XML framework. Unknown elements are ignored because of strict = false, and every mapped field is
 * optional. After parsing, the @Commit method turns the raw type text into the DeviceType enum,
 * which is the value callers read.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(name = "UsbDevice", strict = false)
public class AGUsbInfo implements Serializable {
  public static final transient String CLASS_MASS_STORAGE = "Mass Storage";
  public static final transient String CLASS_PRINTER = "Printer";
  public static final transient String CLASS_UNKNOWN = "Unknown";
  private static final transient long serialVersionUID = -7271852908076577410L;
  @Attribute(name = "id", required = false)
  private int deviceId;
  @Element(name = "UsbDeviceSharingAddress", required = false)
  private String deviceSharingAddress;
  @Element(name = "UsbDeviceClass", required = false)
  private String deviceClass;
  /**
   * Has no XML annotation, so the parser never fills it directly. It starts as Unknown and is set
   * by build from usbDeviceType.
   */
  private AGUsbInfo.DeviceType deviceType;
  @Element(name = "UsbDeviceType", required = false)
  private String usbDeviceType;
  @Element(name = "UsbDeviceDescription", required = false)
  private String usbDeviceDescription;
  @Element(name = "UsbDeviceManufacturer", required = false)
  private String manufacturer;
  @Element(name = "UsbDeviceVersion", required = false)
  private String version;

  public AGUsbInfo() {
    this.deviceType = AGUsbInfo.DeviceType.Unknown;
  }

  /**
   * Simple XML calls this once the element's fields are read. Only the exact, case-sensitive texts
   * "Storage" and "Printer" map to their enum values. Any other text, or a missing element, gives
   * Unknown.
   */
  @Commit
  public void build() {
    if (this.usbDeviceType != null) {
      switch (this.usbDeviceType) {
        case "Storage":
          this.setDeviceType(AGUsbInfo.DeviceType.Storage);
          break;
        case "Printer":
          this.setDeviceType(AGUsbInfo.DeviceType.Printer);
          break;
        default:
          this.setDeviceType(AGUsbInfo.DeviceType.Unknown);
      }
    } else {
      this.setDeviceType(AGUsbInfo.DeviceType.Unknown);
    }

  }

  public String getDeviceClass() {
    return this.deviceClass;
  }

  public String getDeviceSharingAddress() {
    return this.deviceSharingAddress;
  }

  public AGUsbInfo.DeviceType getDeviceType() {
    return this.deviceType;
  }

  public String getManufacturer() {
    return this.manufacturer;
  }

  public String getUsbDeviceDescription() {
    return this.usbDeviceDescription;
  }

  public String getVersion() {
    return this.version;
  }

  public void setDeviceClass(String deviceClass) {
    this.deviceClass = deviceClass;
  }

  public void setDeviceSharingAddress(String deviceSharingAddress) {
    this.deviceSharingAddress = deviceSharingAddress;
  }

  public void setDeviceType(AGUsbInfo.DeviceType deviceType) {
    this.deviceType = deviceType;
  }

  public void setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
  }

  public void setUsbDeviceDescription(String usbDeviceDescription) {
    this.usbDeviceDescription = usbDeviceDescription;
  }

  /**
   * Changes only the raw text. deviceType keeps its old value until build runs again.
   */
  public void setUsbDeviceType(String usbDeviceType) {
    this.usbDeviceType = usbDeviceType;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public enum DeviceType {
    Storage, Printer, Unknown
  }
}
