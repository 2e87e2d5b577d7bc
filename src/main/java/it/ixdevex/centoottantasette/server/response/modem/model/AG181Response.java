/*
 * Maps a modem's "Device" XML reply, read with Simple XML, onto the getters that AGResponse
 * defines. Parsing fills nested holders for DSL, the ATM/PTM links, the Ethernet interfaces,
 * hosts, USB, UPnP, the PPP session and IP. @Commit hooks on Host and USB.UsbHost.Host then turn
 * raw 181-format entries into AGHostInfo and AGUsbInfo lists. The getters read these holders after
 * parsing: DSL values come from the first Line element, and Ethernet interface index 4 is checked
 * for the WAN side. getTipoConnessione decides which rate getVelocitaMaxDownload and
 * getVelocitaMaxUpload report. Most holders start with empty defaults, so a missing element reads
 * as "" or false rather than null.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import android.text.TextUtils;

import it.ixdevex.centoottantasette.util.TriState;
import it.ixdevex.centoottantasette.util.TriStateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

import com.annimon.stream.Stream;
import app.helpers.DataUtils;

/**
 * strict = false lets the parser skip any element that has no mapped field, so extra data in the
 * reply does not make parsing fail.
 */
@Root(name = "Device", strict = false)
public class AG181Response extends AGResponse implements Serializable {
    private static final String AssociatedDeviceTag = "Device.WiFi.AccessPoint.";

    /**
     * Has no default, so it stays null when WiFi is absent; getWiFiChannels and releaseTempField
     * both read through it and so expect a WiFi element in the reply.
     */
    @Element(name = "WiFi", required = false)
    private WLANConfiguration wlanConfiguration;

    @Element(name = "DeviceInfo", required = false)
    private AssuranceDeviceInfo deviceInfo = new AssuranceDeviceInfo();

    @Element(name = "UserInterface", required = false)
    private UserInterface usrInterface = new AG181Response.UserInterface();

    @Element(name = "DSL", required = false)
    private AG181Response.Dsl dsl = new AG181Response.Dsl();

    /**
     * ATM and PTM each hold inline Link elements directly inside their wrapper element;
     * getTipoConnessione reads only index 0 of each list.
     */
    @ElementList(inline = true, required = false)
    @Path("ATM")
    private ArrayList<AG181Response.LineInterface> atms = new ArrayList();

    @ElementList(inline = true, required = false)
    @Path("PTM")
    private ArrayList<AG181Response.LineInterface> ptms = new ArrayList();

    /**
     * Interface elements under Ethernet, kept in document order; index 0 supplies
     * getLanMacAddress, and index 4 is the one read by isWanEthernetUp, getTipoConnessione and
     * getEthernetSpeedText.
     */
    @ElementList(name = "Interface", inline = true, required = false)
    @Path("Ethernet")
    private ArrayList<AG181Response.WanEth> wanEth = new ArrayList();

    @Element(name = "PPP", required = false)
    private Session session = new Session();

    @Element(name = "IP", required = false)
    private IP ip = new IP();

    @Element(name = "Hosts", required = false)
    private AG181Response.Host host = new AG181Response.Host();

    /**
     * Raw text of UPnP/Device/UPnPMediaServer; getUPnPDeviceMediaServer converts it with
     * TriState.fromString.
     */
    @Element(name = "UPnPMediaServer", required = false)
    @Path("UPnP/Device")
    private String upnpMediaService = "";

    /**
     * Raw text of UPnP/Device/UPnPIGD; getUPnPIGD maps it to a TriState with its own switch rather
     * than fromString.
     */
    @Element(name = "UPnPIGD", required = false)
    @Path("UPnP/Device")
    private String uPnPIGD = "";

    @Element(name = "USB", required = false)
    private AG181Response.USB usb = new AG181Response.USB();

    @Element(name = "Services", required = false)
    private Service services = new Service();

    @Element(name = "X_IXDEVEX_IT_Iperf", required = false)
    private AG181Response.WifiTest wifiTest = new AG181Response.WifiTest();

    /**
     * Each read* helper takes the first DSL Line through dsl.getLine() and returns one raw string;
     * the instance getters further down call them inside ifDslOrEmpty lambdas.
     */
    public static String readDownstreamNoiseMargin(AG181Response ag181Response) {
        AG181Response.Dsl.Line line = ag181Response.dsl.getLine();
        return AG181Response.Dsl.Line.getDownstreamNoiseMargin2(line);
    }

    public static String readUpstreamNoiseMargin(AG181Response ag181Response) {
        AG181Response.Dsl.Line line = ag181Response.dsl.getLine();
        return AG181Response.Dsl.Line.getUpstreamNoiseMargin2(line);
    }

    public static String readDownstreamPower(AG181Response ag181Response) {
        AG181Response.Dsl.Line line = ag181Response.dsl.getLine();
        return AG181Response.Dsl.Line.getDownstreamPower2(line);
    }

    public static String readUpstreamAttenuation(AG181Response ag181Response) {
        AG181Response.Dsl.Line line = ag181Response.dsl.getLine();
        return AG181Response.Dsl.Line.getUpstreamAttenuation2(line);
    }

    public static String readDownstreamAttenuation(AG181Response ag181Response) {
        AG181Response.Dsl.Line line = ag181Response.dsl.getLine();
        return AG181Response.Dsl.Line.getDownstreamAttenuation2(line);
    }

    /**
     * Yields a profile only when a first line exists and its LinkStatus equals "Up" exactly, case
     * included; "up" or no Line element at all both give "". makeDslProfile then combines
     * StandardUsed with CurrentProfile.
     */
    public static String readDslProfile(AG181Response ag181Response) {
        AG181Response.Dsl.Line line = ag181Response.dsl.getLine();
        if (line != null && "Up".equals(AG181Response.Dsl.Line.getLinkStatus(line))) {
            String standardUsed = AG181Response.Dsl.Line.getStandardUsed(line);
            String currentProfile = AG181Response.Dsl.Line.getCurrentProfile(line);
            return ag181Response.makeDslProfile(standardUsed, currentProfile);
        } else {
            return "";
        }
    }

    public static String readUpstreamPower(AG181Response ag181Response) {
        AG181Response.Dsl.Line line = ag181Response.dsl.getLine();
        return AG181Response.Dsl.Line.getUpstreamPower2(line);
    }

    @Root(strict = false)
    public static class Dsl implements Serializable {
        /**
         * Holds the current rates that getVelocitaMaxDownload and getVelocitaMaxUpload report when
         * the connection type is Xdsl.
         */
        @Element(name = "Channel",required = false)
        private AG181Response.Dsl.Channel channel = new AG181Response.Dsl.Channel();
        /**
         * Every Line element under DSL, parsed inline; only the first one is read, through
         * getLine.
         */
        @ElementList(required = false,inline = true)
        private ArrayList<AG181Response.Dsl.Line> lines = new ArrayList();

        public static AG181Response.Dsl.Channel getChannel(AG181Response.Dsl dsl) {
            return dsl.channel;
        }

        public AG181Response.Dsl.Line getLine() {
            // Returns null when no Line element was parsed; readDslProfile and the else branch of
            // getTipoConnessione test for that null.
            return !this.lines.isEmpty() ? (AG181Response.Dsl.Line)this.lines.get(0) : null;
        }

        @Root(strict = false)
        public static class Channel {
            @Element(name = "DownstreamCurrRate",required = false)
            private String downstreamCurrRate = "";
            @Element(name = "UpstreamCurrRate",required = false)
            private String upstreamCurrRate = "";

            public Channel() {
            }

            public static String getDownstreamCurrRate(AG181Response.Dsl.Channel channel) {
                return channel.downstreamCurrRate;
            }

            public static String getUpstreamCurrRate(AG181Response.Dsl.Channel channel) {
                return channel.upstreamCurrRate;
            }
        }

        @Root(name = "Line", strict = false)
        public static class Line {
            @Attribute(name = "id",required = false)
            private int idLine;
            @Element(name = "LinkStatus",required = false)
            private String linkStatus = "";
            @Element(name = "StandardUsed",required = false)
            private String standardUsed = "";
            @Element(name = "CurrentProfile",required = false)
            private String currentProfile = "";
            @Element(name = "DownstreamNoiseMargin",required = false)
            private String downstreamNoiseMargin = "";
            @Element(name = "UpstreamNoiseMargin",required = false)
            private String upstreamNoiseMargin = "";
            @Element(name = "DownstreamAttenuation",required = false)
            private String downstreamAttenuation = "";
            @Element(name = "UpstreamAttenuation",required = false)
            private String upstreamAttenuation = "";
            @Element(name = "DownstreamPower",required = false)
            private String downstreamPower = "";
            @Element(name = "UpstreamPower",required = false)
            private String upstreamPower = "";

            public Line() {
            }

            public static String getLinkStatus(AG181Response.Dsl.Line line) {
                return line.linkStatus;
            }

            public static String getStandardUsed(AG181Response.Dsl.Line line) {
                return line.standardUsed;
            }

            public static String getCurrentProfile(AG181Response.Dsl.Line line) {
                return line.currentProfile;
            }

            public static String getDownstreamNoiseMargin2(AG181Response.Dsl.Line line) {
                return line.downstreamNoiseMargin;
            }

            public static String getUpstreamNoiseMargin2(AG181Response.Dsl.Line line) {
                return line.upstreamNoiseMargin;
            }

            public static String getDownstreamAttenuation2(AG181Response.Dsl.Line line) {
                return line.downstreamAttenuation;
            }

            public static String getUpstreamAttenuation2(AG181Response.Dsl.Line line) {
                return line.upstreamAttenuation;
            }

            public static String getDownstreamPower2(AG181Response.Dsl.Line line) {
                return line.downstreamPower;
            }

            public static String getUpstreamPower2(AG181Response.Dsl.Line line) {
                return line.upstreamPower;
            }
        }
    }

    /**
     * webP has no default, so it stays null when X_IXDEVEX_IT_WebPage is absent;
     * getProfileTariffario checks for that.
     */
    @Root(strict = false)
    public static class UserInterface implements Serializable {
        @Element(name = "X_IXDEVEX_IT_WebPage", required = false)
        private AG181Response.UserInterface.WebPage webP;

        public UserInterface() {
        }

        public static AG181Response.UserInterface.WebPage getWebPage(AG181Response.UserInterface userInterface) {
            return userInterface.webP;
        }

        @Root(strict = false)
        public static class WebPage implements Serializable {
            @Element(name = "Profile", required = false)
            private String profile = "";

            public WebPage() {
            }

            public static String getProfile(AG181Response.UserInterface.WebPage webPage) {
                return webPage.profile;
            }
        }
    }

    @Root(strict = false)
    public static class Host implements Serializable {
        @ElementList(required = false,inline = true)
        private ArrayList<AGHostInfo181> hosts = new ArrayList();
        @Element(name = "HostNumberOfEntries",required = false)
        private int hostsNumber;
        /**
         * Has no XML annotation, so the parser leaves it alone; it holds only the entries that
         * build() adds.
         */
        private ArrayList<AGHostInfo> aghosts = new ArrayList();

        public Host() {
        }

        public static ArrayList getAghosts(AG181Response.Host host) {
            return host.aghosts;
        }

        @Commit
        public void build() {
            // A single timestamp in seconds is taken before the loop, so every host built in one
            // pass gets the same value through initNewHost.
            long dataOd = DataUtils.currentTimeSeconds();

            for(int i = 0; i < this.hosts.size(); ++i) {
                AGHostInfo181 host = (AGHostInfo181)this.hosts.get(i);
                // Entries with an empty MAC address are dropped, so aghosts can be shorter than
                // hosts.
                if (!TextUtils.isEmpty(host.getMACAddress())) {
                    AGHostInfo newHost = new AGHostInfo();
                    newHost.setHostName(host.getHostName());
                    newHost.setIPAddress(host.getIPAddress());
                    newHost.setMACAddress(host.getMACAddress());
                    Modems modems = Modems.INSTANCE;
                    // AddressSource is lowercased, then looked up in the shared Modems translation
                    // under the "AG" key.
                    String addressSourceTrad = modems.getTraductorFieldInValue("AG", host.getAddressSource().toLowerCase());
                    newHost.setAddressSource(addressSourceTrad);
                    // Case-insensitive substring match on the Layer1Interface value; "ethernet" is
                    // tested before "wifi", so a value that contains both is filed as Ethernet.
                    if (host.getInterfaceLayer().toLowerCase().contains("ethernet")) {
                        newHost.setInterfaceType("Ethernet");
                        String layer = host.getInterfaceLayer();
                        String numRep = "0";
                        if (layer != null && layer.contains("Interface.")) {
                            // Keeps the last 11 characters, the 10-character "Interface." plus one
                            // more. For example, "Device.Ethernet.Interface.3" gives
                            // "Interface.3", which is passed with the prefix to
                            // getNumericValueOnEndPath. numRep stays "0" when the layer has no
                            // "Interface." part.
                            String strExtract = layer.substring(layer.length() - 11);
                            numRep = String.valueOf(modems.getNumericValueOnEndPath(strExtract, "Interface."));
                        }

                        String interfaceLink = modems.validateSetInterfaceLayerValue("Ethernet", numRep, (String)null);
                        newHost.setInterfaceLink(interfaceLink);
                    } else if (host.getInterfaceLayer().toLowerCase().contains("wifi")) {
                        newHost.setInterfaceType("Wi-Fi");
                        // For Wi-Fi hosts the AP number is read from the AssociatedDevice path
                        // against the access-point prefix; no interface link is known, so it is
                        // set to "Non disponibile".
                        int associatedDevice = modems.getNumericValueOnEndPath(host.getAssociatedDevice(), "Device.WiFi.AccessPoint.");
                        newHost.setAssociatedDeviceAP(associatedDevice);
                        newHost.setInterfaceLink("Non disponibile");
                    } else {
                        newHost.setInterfaceType("Non disponibile");
                        newHost.setInterfaceLink("Non disponibile");
                    }

                    // Only "true" or "1", in exact case, count as connected; null, "", "false" or
                    // any other text gives "Non connesso".
                    if (host.getActived() != null && (host.getActived().equals("true") || host.getActived().equals("1"))) {
                        newHost.setHostActive("Connesso");
                    } else {
                        newHost.setHostActive("Non connesso");
                    }

                    newHost.initNewHost(dataOd);
                    this.aghosts.add(newHost);
                }
            }

        }
    }

    @Root(strict = false)
    public static class WifiTest implements Serializable {
        @Element(name = "Status",required = false)
        private String status = "";

        public WifiTest() {
        }

        public static String getStatus(AG181Response.WifiTest wifiTest) {
            return wifiTest.status;
        }
    }

    /**
     * One class serves both the ATM and PTM Link entries; Enable defaults to false, so a link
     * without that element reads as disabled.
     */
    @Root(name = "Link", strict = false)
    public static class LineInterface implements Serializable {
        @Element(name = "Enable",required = false)
        private boolean enabled = false;
        @Element(name = "Status",required = false)
        private String status = "";

        public LineInterface() {
        }

        public static boolean isEnabled(AG181Response.LineInterface lineInterface) {
            return lineInterface.enabled;
        }

        public static String getStatus(AG181Response.LineInterface lineInterface) {
            return lineInterface.status;
        }
    }

    @Root(name = "Interface", strict = false)
    public static class WanEth implements Serializable {
        /**
         * No initializer, so an interface without Enable reads as false.
         */
        @Element(name = "Enable",required = false)
        private boolean enabled;
        @Attribute(required = false)
        private int id;
        @Element(name = "Status",required = false)
        private String status = "";
        @Element(name = "MaxBitRate",required = false)
        private String MaxbitRate = "";
        @Element(name = "MACAddress",required = false)
        private String macAddress = "";

        public WanEth() {
        }

        public static String getMaxBitRate(AG181Response.WanEth wanEth) {
            return wanEth.MaxbitRate;
        }

        public static boolean isEnabled(AG181Response.WanEth wanEth) {
            return wanEth.enabled;
        }

        public static String getMacAddress(AG181Response.WanEth wanEth) {
            return wanEth.macAddress;
        }

        public static String getStatus(AG181Response.WanEth wanEth) {
            return wanEth.status;
        }
    }

    @Root(strict = false)
    public static class USB implements Serializable {
        public static final String XMLTAG_USB_SERVICE = "X_IXDEVEX_IT_USBService";

        /**
         * Has no default, so it is null when USBHosts is absent; getUSBSharingServiceStatus and
         * getUsbDevices both read through it.
         */
        @Element(name = "USBHosts", required = false)
        private AG181Response.USB.UsbHost usbHost;

        public USB() {
        }

        public static AG181Response.USB.UsbHost getUsbHost(AG181Response.USB usb) {
            return usb.usbHost;
        }

        @Root(strict = false)
        public static class UsbHost implements Serializable {
            @ElementList(required = false,inline = true)
            private List<AG181Response.USB.UsbHost.Host> hosts;
            @Element(name = "HostNumberOfEntries",required = false)
            private int hostNumberOfEntries;
            @Element(name = "X_IXDEVEX_IT_USBService",required = false)
            private String usbService = "";

            public UsbHost() {
            }

            public static List getHosts2(AG181Response.USB.UsbHost host) {
                return host.hosts;
            }

            public static String getUsbService(AG181Response.USB.UsbHost usbHost) {
                return usbHost.usbService;
            }

            @Root(name = "Host", strict = false)
            public static class Host implements Serializable {
                @Element(name = "DeviceNumberOfEntries",required = false)
                private int deviceNumberOfEntries;
                @ElementList(required = false,inline = true)
                private ArrayList<AGUsbDevice181> devices = new ArrayList();
                @Attribute(name = "id",required = false)
                private int usbId;
                /**
                 * Not annotated, so it is never parsed from XML; it holds only what build() adds.
                 */
                private ArrayList<AGUsbInfo> usbDevices = new ArrayList();

                public Host() {
                }

                public static ArrayList getUsbDevices2(AG181Response.USB.UsbHost.Host host) {
                    return host.usbDevices;
                }

                /**
                 * Runs after each USB Host element is parsed, copying every AGUsbDevice181 into an
                 * AGUsbInfo in order, with no filtering.
                 */
                @Commit
                public void build() {
                    Iterator iterator = this.devices.iterator();

                    while(iterator.hasNext()) {
                        AGUsbDevice181 device = (AGUsbDevice181)iterator.next();
                        AGUsbInfo usbInfo = new AGUsbInfo();
                        String deviceClass = device.getDeviceClass();
                        // When the first device-class value is null or empty, the second class
                        // getter supplies it instead.
                        if (deviceClass == null || deviceClass.length() <= 0) {
                            deviceClass = device.getDeviceClass2();
                        }

                        usbInfo.setDeviceClass(deviceClass);
                        usbInfo.setDeviceSharingAddress(device.getDeviceSharingAddress());
                        usbInfo.setManufacturer(device.getManufacturer());
                        usbInfo.setUsbDeviceDescription(device.getUsbDeviceDescription());
                        usbInfo.setVersion(device.getVersion());
                        this.usbDevices.add(usbInfo);
                    }

                }
            }
        }
    }

    /**
     * This response type reports a fixed UNAVAILABLE agent; the LTE backup getters below likewise
     * return fixed UNAVAILABLE or empty values.
     */
    @Override
    public DeviceInfo.AcotelAgent getAcotelAgent() {
        return DeviceInfo.AcotelAgent.UNAVAILABLE;
    }

    @Override
    public TriState getBackupLte() {

        return TriState.UNAVAILABLE;
    }

    @Override
    public String getBackupLteImei() {

        return "";
    }

    @Override
    public String getBackupLteImsi() {

        return "";
    }

    @Override
    public TriState getBackupSimStatus() {

        return TriState.UNAVAILABLE;
    }

    @Override
    public String getDnsServer() {
        return this.session.getDnsServer();
    }

    @Override
    public String getDownstreamAttenuation() {
        return this.ifDslOrEmpty(() -> readDownstreamAttenuation(this));
    }

    @Override
    public String getDownstreamNoiseMargin() {
        return this.ifDslOrEmpty(() -> readDownstreamNoiseMargin(this));
    }

    @Override
    public String getDownstreamPower() {
        return this.ifDslOrEmpty(() -> readDownstreamPower(this));
    }

    /**
     * Returns null rather than an empty list, so callers must handle null; getMeshData and
     * getMobileLineStatus below do the same.
     */
    @Override
    public ArrayList<EthernetInfo> getEthernetInfos() {
        return null;
    }

    @Override
    public AgGponInfo getGponInfo() {
        return AgGponInfo.DEFAULT;
    }

    @Override
    public String getHardwareVersion() {
       return deviceInfo.getHardwareVersion();
    }

    @Override
    public ArrayList<AGHostInfo> getHosts() {
        return Host.getAghosts(this.host);
    }

    /**
     * The IP element's public address wins; when it is null or empty, the PPP session's address is
     * used instead.
     */
    @Override
    public String getIpPubblico() {
        String outputIp = this.ip.getIpPubblico();
        if (outputIp == null || outputIp.isEmpty()) {
            outputIp = this.session.getIPPubblico();
        }

        return outputIp;
    }

    /**
     * MAC of the first Ethernet interface, or "" when no interface was parsed.
     */
    @Override
    public String getLanMacAddress() {
        String output = "";
        if (this.wanEth.size() > 0) {
            output = WanEth.getMacAddress((WanEth)this.wanEth.get(0));
        }

        return output;
    }

    @Override
    public String getManufacturer() {
        return deviceInfo.getManufacturer();
    }

    @Override
    public MeshData getMeshData() {
        return null;
    }

    @Override
    public MobileLineStatus getMobileLineStatus() {

        return null;
    }

    @Override
    public String getModelName() {
       return deviceInfo.getModelName();
    }

    @Override
    public long getModemUpTimeinSecs() {
        return deviceInfo.getUpTime();
    }


   /**
    * Combo models report getTelegestioneStatus instead of the session's connection status; the
    * UNAVAILABLE initial value is always overwritten by one branch or the other.
    */
   @Override
    public TriState getPPPoEConnectionStatus() {
        TriState out = TriState.UNAVAILABLE;
        if (this.isComboModel()) {
            out = this.getTelegestioneStatus();
        } else {
            out = this.session.getStatusConnessione();
        }

        return out;
    }

    /**
     * A parsed WebPage takes precedence even when its Profile is empty; the DSL profile is built
     * only when that element is missing.
     */
    @Override
    public String getProfileTariffario() {
        if (this.usrInterface != null && UserInterface.getWebPage(this.usrInterface) != null) {
            return UserInterface.WebPage.getProfile(UserInterface.getWebPage(this.usrInterface));
        }
        return this.ifDslOrEmpty(() -> readDslProfile(this));
    }

    @Override
    public String getProvisioningCode() {
        return  deviceInfo.getProvisionningCode();
    }

    @Override
    public String getSerialNumber() {
       return deviceInfo.getSerialNumber();
    }

    @Override
    public String getSoftwareVersion() {
        return deviceInfo.getSoftwareVersion();
    }

    @Override
    public TriState getTelegestioneStatus() {
        return session.getTeleGestioneStatus();
    }

    @Override
    public ConnectionType getTipoConnessione() {

        // The first branch needs all three of ATM link 0, PTM link 0 and Ethernet interface 4 to
        // exist and be enabled; if any list is too short, its flag is false.
        boolean isActiveAtm0 = this.atms.size() > 0 && LineInterface.isEnabled(this.atms.get(0));
        boolean isActivePtm0 = this.ptms.size() > 0 && LineInterface.isEnabled(this.ptms.get(0));

        boolean isActiveEth4 = this.wanEth.size() > 4 && WanEth.isEnabled(this.wanEth.get(4));

        if (isActiveAtm0 && isActivePtm0 && isActiveEth4) {
            if (Dsl.Line.getLinkStatus(this.dsl.getLine()).equalsIgnoreCase("Up")) {
                // With the DSL link Up, ATM status is checked first and then PTM, both
                // case-insensitively; either one "up" gives Xdsl. When the DSL link is down,
                // Ethernet interface 4 being "up" gives Ethernet.
                return LineInterface.getStatus(this.atms.get(0)).equalsIgnoreCase("up") ? ConnectionType.Xdsl : (
                        LineInterface.getStatus(this.ptms.get(0)).equalsIgnoreCase("up") ? ConnectionType.Xdsl : ConnectionType.Unknown);
            } else {
                return WanEth.getStatus(this.wanEth.get(4)).equalsIgnoreCase("up") ? ConnectionType.Ethernet : ConnectionType.Unknown;
            }
        } else {
            // Outside the first branch, an Up DSL line gives Xdsl, a line that is down falls back
            // to session.isInterfaceConnected(0) for Ethernet, and no line gives Unknown. For
            // example, with only PTM enabled and the line Up, the result is Xdsl.
            Dsl.Line line = this.dsl.getLine();
            if (line != null) {
                if (Dsl.Line.getLinkStatus(line).equalsIgnoreCase("Up")) {
                    return ConnectionType.Xdsl;
                } else {
                    return this.session.isInterfaceConnected(0) ? ConnectionType.Ethernet : ConnectionType.Unknown;
                }
            }
        }
        // Reached only when the three flags are not all set and no DSL Line element exists.
        return ConnectionType.Unknown;
    }

    @Override
    public TriState getUPnPDeviceMediaServer() {
       return TriState.Companion.fromString(this.upnpMediaService);
    }

    @Override
    public TriState getUPnPIGD() {
        // Matching is case-sensitive, so "True" or empty text from a missing element gives
        // UNAVAILABLE.
        switch(this.uPnPIGD) {
            case "0":
            case "false":
                return TriState.FALSE;
            case "1":
            case "true":
                return TriState.TRUE;
            default:
                return TriState.UNAVAILABLE;
        }
    }

    @Override
    public String getUSBSharingServiceStatus() {
        return USB.UsbHost.getUsbService(USB.getUsbHost(this.usb));
    }

    @Override
    public String getUpstreamAttenuation() {
        return this.ifDslOrEmpty(() -> readUpstreamAttenuation(this));
    }

    @Override
    public String getUpstreamNoiseMargin() {
        return this.ifDslOrEmpty(() -> readUpstreamNoiseMargin(this));
    }

    @Override
    public String getUpstreamPower() {
        return this.ifDslOrEmpty(() -> readUpstreamPower(this));
    }

    @Override
    public ArrayList<AGUsbInfo> getUsbDevices() {
        // Concatenates the converted devices of every USB host in document order; for example, two
        // hosts with 2 and 1 devices give a list of 3.
        ArrayList<AGUsbInfo> usbDeviceList = new ArrayList();
        int usbHosts = USB.UsbHost.getHosts2(USB.getUsbHost(this.usb)).size();

        for(int i = 0; i < usbHosts; ++i) {
            ArrayList<AGUsbInfo> deviceList = USB.UsbHost.Host.getUsbDevices2((USB.UsbHost.Host)USB.UsbHost.getHosts2(USB.getUsbHost(this.usb)).get(i));
            usbDeviceList.addAll(deviceList);
        }

        return usbDeviceList;
    }

    @Override
    public String getVelocitaMaxDownload() {
        // Unknown leaves "-". Xdsl reports the DSL channel's parsed downstream rate. Ethernet
        // reports the link-speed text, which is the same value for download and upload.
        ConnectionType type = this.getTipoConnessione();
        String downStreamRate = "-";
        switch(type) {
            case Xdsl:
                downStreamRate = Dsl.Channel.getDownstreamCurrRate(Dsl.getChannel(this.dsl));
                break;
            case Ethernet:
                downStreamRate = this.getEthernetSpeedText();
        }

        return downStreamRate;
    }

    @Override
    public String getVelocitaMaxUpload() {
        ConnectionType type = this.getTipoConnessione();
        String upStreamRate = "-";
        switch(type) {
            case Xdsl:
                upStreamRate = Dsl.Channel.getUpstreamCurrRate(Dsl.getChannel(this.dsl));
                break;
            case Ethernet:
                upStreamRate = this.getEthernetSpeedText();
        }

        return upStreamRate;
    }

    @Override
    public ArrayList<WiFiChannel> getWiFiChannels() {
        return this.wlanConfiguration.getWiFiChannel();
    }

    @Override
    public TriState getWifiTestStatus() {
        // Only the exact text "Enabled" gives fromBoolean(true); "enabled", "" or any other status
        // gives fromBoolean(false).
        return TriStateUtils.fromBoolean("Enabled".equals(WifiTest.getStatus(this.wifiTest)));
    }

    @Override
    public String getWins() {
        return this.session.getWins();
    }

    // Link speed of the WAN Ethernet interface (index 4), as display text.
    public final String getEthernetSpeedText() {
        String ethDownRate = "-";
        if (this.wanEth.size() > 4) {
            // For example, "1000" becomes "1 Gbit/s" and "-1" becomes "Automatica"; unlisted
            // values such as "2500", and an empty string, keep "-".
            String maxBitRate = WanEth.getMaxBitRate(this.wanEth.get(4));
            if (maxBitRate.length() != 0) {
                if (maxBitRate.equals("10")) {
                    ethDownRate = "10 Mbit/s";
                } else if (maxBitRate.equals("100")) {
                    ethDownRate = "100 Mbit/s";
                } else if (maxBitRate.equals("1000")) {
                    ethDownRate = "1 Gbit/s";
                } else if (maxBitRate.equals("-1")) {
                    ethDownRate = "Automatica";
                }
            }
        }

        return ethDownRate;
    }


    public final boolean isComboModel() {
        // Because && binds tighter than ||, "AGCOMBO" matches on model name alone, in any case,
        // while "KENACOMBO" also needs a specific manufacturer string.
        return "AGCOMBO".equalsIgnoreCase(this.getModelName()) || "KENACOMBO".equalsIgnoreCase(this.getModelName()) && "Technicolor".equalsIgnoreCase(this.getManufacturer());
    }

    @Override
    public boolean isWanEthernetUp() {
        // Status must equal "Up" exactly, unlike the case-insensitive checks in
        // getTipoConnessione; with fewer than five interfaces the result is false.
        return this.wanEth.size() > 4 && WanEth.getStatus(this.wanEth.get(4)).equals("Up");
    }

    @Override
    public AgVoipInfo makeAndGetVoipInfo() {
        // Combo and non-combo models call different builders on the Service object before its VoIP
        // info is returned, so the result depends on the model detected from DeviceInfo.
        if (this.isComboModel()) {
            this.services.buildVoipInfoBhsCombo();
        } else {
            this.services.buildVoipInfo181();
        }

        return this.services.getAgVoipInfo();
    }

    @Override
    public void releaseTempField() {
        // Calls releaseTempField on each WiFi channel in the list.
        Iterator iterator = Stream.of(this.wlanConfiguration.getWiFiChannel()).iterator();
        while (iterator.hasNext()) {
            WiFiChannel channel = (WiFiChannel) iterator.next();
            channel.releaseTempField();
        }

    }
}
