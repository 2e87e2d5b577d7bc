/*
 * Maps a modem's Wi-Fi XML (radios, SSID entries and access points) with Simple XML and, once
 * parsing ends, merges them into a list of WiFiChannel objects. build() is the @Commit hook. For
 * each SSID entry it finds the access point with the same id and the radio whose position comes
 * from LowerLayers. It then copies band, channel, security and associated devices into a new
 * channel. Only entries whose access point exists and has a Status yield a channel.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import app.discovery.WepKeyDecoder;

import it.ixdevex.centoottantasette.util.TriState;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class WLANConfiguration implements Serializable {

    private static final long serialVersionUID = -1951952946121617355L;

    /**
     * Used as the element names of WlanInfo's ssid and bssid fields.
     */
    public static final String XMLTAG_SSID = "SSID";
    public static final String XMLTAG_BSSID = "BSSID";

    /**
     * Counts read from the XML; build() works from the list sizes instead.
     */
    @Element(name = "RadioNumberOfEntries", required = false)
    private int radioNumber;

    @Element(name = "SSIDNumberOfEntries", required = false)
    private int ssidNumber;



    /**
     * Per instance, set by build(). Java serialization skips it.
     */
    private transient ArrayList<WiFiChannel> wifiChannel;

    /**
     * Static, so one value is shared by every instance; build() does not assign it.
     */
    private static WiFiChannel connectedWifiChannel;


    @ElementList(required = false, inline = true)
    private ArrayList<RadioInfo> radioInfo = new ArrayList<>();

    @ElementList(required = false, inline = true)
    private ArrayList<WlanInfo> wlanInfos = new ArrayList<>();

    /**
     * Has no initializer, so it stays null when the document has no AccessPoint elements.
     * getAccessPointById walks this list.
     */
    @ElementList(required = false, inline = true)
    private ArrayList<AccessPoint> accessPoints;

    /**
     * Null before build() runs, including on an instance restored by Java deserialization.
     */
    public ArrayList<WiFiChannel> getWiFiChannel() {
        return wifiChannel;
    }

    public WiFiChannel getConnectedWiFiChannel() {
        return connectedWifiChannel;
    }

    @Root(name = "AccessPoint", strict = false)
    public static class AccessPoint implements Serializable {

        @Attribute(name = "id", required = false)
        private int idAccessPoint;

        /**
         * When the SSID entry has no Name, build() checks this for "SSID.3" or "SSID.4" to mark
         * the channel as guest.
         */
        @Element(name = "SSIDReference", required = false)
        private String SSIDReference;

        public String getStatus() {
            return status;
        }

        @Element(name = "Status", required = false)
        private String status;

        /**
         * build() reads this for every access point that has a Status, so it must be present
         * there.
         */
        @Element(name = "Security", required = false)
        private Security security;

        @Root(strict = false)
        public static class Security implements Serializable {

            /**
             * Defaults to "" so that an absent ModeEnabled yields an open channel.
             */
            @Element(name = "ModeEnabled", required = false)
            private String mode = "";

            /**
             * Passed through WepKeyDecoder when the mode mentions WEP.
             */
            @Element(name = "WEPKey", required = false)
            private String wepKey;

            @Element(name = "KeyPassphrase", required = false)
            private String passphrase;

            public String getMode() {
                return mode;
            }

            public String getPassphrase() {
                return passphrase;
            }
        }

        /**
         * Shared by reference with the WiFiChannel built from this access point.
         */
        @ElementList(inline = true, required = false)
        public ArrayList<AssociatedDevice> associatedDevice = new ArrayList<>();

    }

    @Root(name = "Radio", strict = false)
    public static class RadioInfo implements Serializable {

        /**
         * build() picks a radio by its position in radioInfo, not by this id.
         */
        @Attribute(name = "id", required = false)
        private int radioId;

        @Element(name = "Enable", required = false)
        private boolean enable;

        @Element(name = "Status", required = false)
        private String status;

        public String getStatus() {
            return status;
        }

        /**
         * Declared required, so Simple XML rejects a Radio element that lacks
         * OperatingFrequencyBand.
         */
        @Element(name = "OperatingFrequencyBand")
        private String operatingFrequencyBand;

        /**
         * Counts as on only when the text is "true" or "1".
         */
        @Element(name = "AutoChannelEnable", required = false)
        private String autoChannel;

        public boolean isEnable() {
            return enable;
        }

        @Element(name = "Channel", required = false)
        private int channel;

    }

    @Root(name = "SSID", strict = false)
    public static class WlanInfo implements Serializable  {

        /**
         * Matched against AccessPoint ids to pair this entry with its access point.
         */
        @Attribute(required = false)
        private int id;

        /**
         * Must end in a dot followed by a 1-based radio number, because build() parses the text
         * after the last dot.
         */
        @Element(name = "LowerLayers", required = false)
        private String lowerLayers;

        public void setLowerLayers(String lowerLayers) { this.lowerLayers = lowerLayers; }

        @Element(name = XMLTAG_SSID, required = false)
        private String ssid;

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public String getSsid(){
            return ssid;
        }


        @Element(name = XMLTAG_BSSID, required = false)
        private String bssid;

        public String getBssid(){
            return bssid;
        }


        public String getName() {
            return name;
        }

        public void setBssid(String bssid) {
            this.bssid = bssid;
        }

        /**
         * When present, guest status depends on whether it contains "Guest"; when absent, the
         * access point's SSIDReference decides.
         */
        @Element(name = "Name", required = false)
        private String name;

        @Element(name = "Stats", required = false)
        private Stats stats;

        public String getLowerLayers() {
            return lowerLayers;
        }

    }

    @Root(name = "Stats", strict = false)
    public static class Stats implements Serializable {

        /**
         * The counters are kept as the text found in the XML.
         */
        @Element(name = "ErrorsSent", required = false)
        public String errorsSent;

        @Element(name = "ErrorsReceived", required = false)
        public String errorsReceived;

        @Element(name = "PacketsSent", required = false)
        public String packetsSent;

        @Element(name = "PacketsReceived", required = false)
        public String packetsReceived;

    }

    @Root(name = "AssociatedDevice", strict = false)
    public static class AssociatedDevice implements Serializable {

        private static final long serialVersionUID = 6531888714335540659L;

        @Element(name = "Active", required = false)
        private boolean active;
        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        @Element(name = "MACAddress", required = false)
        private String macAddress;

        public void setMacAddress(String s) {
            macAddress = s;
        }

        /**
         * Boxed from a primitive field, so never null.
         */
        public Boolean getMloActive() {
            return mloActive;
        }

        public void setMloActive(boolean mloActive) {
            this.mloActive = mloActive;
        }

        @Element(name = "mloActive", required = false)
        private boolean mloActive;

        public String getMacAddress() {
            return macAddress;
        }

        @Element(name = "LastDataDownlinkRate", required = false)
        private long lastDownlinkRate;

        public long getLastDownlinkRate() {
            return lastDownlinkRate;
        }

        public long getLastUplinkRate(){
            return lastUplinkRate;
        }

        public void setLastDownlinkRate(long downlinkRate) {
            lastDownlinkRate = downlinkRate;
        }

        @Element(name = "LastDataUplinkRate", required = false)
        private long lastUplinkRate;

        public void setLastUplinkRate(long uplinkRate) {
            lastUplinkRate = uplinkRate;
        }


        @Element(name = "OperatingStandard", required = false)
        private AGHostInfo.OperatingStandard operatingStandard = AGHostInfo.OperatingStandard.NONE;

        public AGHostInfo.OperatingStandard getOperatingStandard() {
            return operatingStandard;
        }

        /**
         * The checks run from most to least specific, so "be" is tested before "b" and "ac" before
         * "a". For example, "11ax" gives WIFI_11AX, "11b/g" gives WIFI_11G and "11b" gives
         * WIFI_11B. Text matching none gives NONE. The argument must not be null.
         */
        public void setOperatingStandard(String operatingStandard) {
            if (operatingStandard.contains("be")){
                this.operatingStandard = AGHostInfo.OperatingStandard.WIFI_11BE;
            } else if (operatingStandard.contains("ax")) {
                this.operatingStandard = AGHostInfo.OperatingStandard.WIFI_11AX;
            } else if (operatingStandard.contains("ac")) {
                this.operatingStandard = AGHostInfo.OperatingStandard.WIFI_11AC;
            } else if (operatingStandard.contains("n")){
                this.operatingStandard = AGHostInfo.OperatingStandard.WIFI_11N;
            } else if (operatingStandard.contains("g")) {
                this.operatingStandard = AGHostInfo.OperatingStandard.WIFI_11G;
            } else if (operatingStandard.contains("a")) {
                this.operatingStandard = AGHostInfo.OperatingStandard.WIFI_11A;
            } else if (operatingStandard.contains("b")){
                this.operatingStandard = AGHostInfo.OperatingStandard.WIFI_11B;
            } else {
                this.operatingStandard = AGHostInfo.OperatingStandard.NONE;
            }
        }

        public void setOperatingStandard(AGHostInfo.OperatingStandard operatingStandard) {
            this.operatingStandard = operatingStandard;
        }

        /**
         * Stays 0 when the element is absent.
         */
        @Element(name = "SignalStrength", required = false)
        private int signalStrength = 0;

        public void setSignalStrength(int signalStrength) {
            this.signalStrength = signalStrength;
        }

        public int getSignalStrength() {
            return signalStrength;
        }

        @Element(name = "AuthenticationState", required = false)
        private boolean authState;

        public boolean isAuthState() {
            return authState;
        }

        public void setAuthState(boolean authState) {
            this.authState = authState;
        }

    }

    /**
     * Linear scan that returns the first access point with this id, or null when none matches.
     */
    public AccessPoint getAccessPointById(int id){
        for (int i = 0; i < accessPoints.size(); i++){
            if (accessPoints.get(i).idAccessPoint == id){
                return accessPoints.get(i);
            }
        }
        return null;
    }

    @Commit
    public void build() {
        // Rebuilt on every call, so channels from an earlier call are dropped.
        wifiChannel = new ArrayList<>();
        for (int i =0; i < wlanInfos.size(); i++) {
            final WlanInfo info = wlanInfos.get(i);
            String name = info.getName();
            final WiFiChannel channel = new WiFiChannel();
            channel.ssid = info.getSsid();
            channel.bssid = info.getBssid();
            // A Name containing "Guest" anywhere, case-sensitively, marks a guest channel.
            if (name != null) {
                channel.setGuest(name.contains("Guest"));
            } else {
                // This local shadows the field of the same name. With no matching access point the
                // channel is not a guest.
                final AccessPoint accessPoints = getAccessPointById(wlanInfos.get(i).id);
                channel.setGuest(accessPoints != null && (accessPoints.SSIDReference.contains("SSID.3") || accessPoints.SSIDReference.contains("SSID.4")));
            }
            // radio index taken from the trailing (1-based) number of LowerLayers
            String lowerLayer = wlanInfos.get(i).getLowerLayers();
            // For example, a value ending in ".2" yields the substring "2" and radioIndex 1. A
            // non-numeric tail throws NumberFormatException.
            int radioIndex = (Integer.parseInt(lowerLayer.substring(lowerLayer.lastIndexOf(".") + 1))) - 1;
            // Access points are paired with SSID entries by id. Entries with no matching access
            // point, or whose access point has no Status, produce no channel. radioInfo must hold radioIndex.
            final AccessPoint accessPoint = getAccessPointById(info.id);
            if (accessPoint != null && accessPoint.getStatus() != null){
                // TRUE only for exactly "Enabled"; any other Status gives FALSE.
                channel.radioEnabled = accessPoint.getStatus().equals("Enabled") ? TriState.TRUE : TriState.FALSE;
                final RadioInfo radio = radioInfo.get(radioIndex);
                if (radio != null) {
                    channel.setBand(WifiBand.Companion.parseBandText(radio.operatingFrequencyBand));
                    channel.channel = radio.channel;
                    // Band text, channel number and auto-channel flag all come from the radio at
                    // radioIndex.
                    channel.setAutoChannel("true".equals(radio.autoChannel) || "1".equals(radio.autoChannel));
                }
                // An empty or "None" mode gives an open channel with no password set.
                final String security = accessPoint.security.getMode();
                if (!security.isEmpty() && !security.equals("None")) {
                    // Any mode containing "WEP" anywhere takes this branch.
                    if (security.contains("WEP")) {
                        channel.passDiRete = WepKeyDecoder.decode(accessPoint.security.wepKey);
                        channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wep;
                    } else {
                        final AccessPoint.Security sec = accessPoint.security;
                        channel.passDiRete = sec.getPassphrase();
                        // "WPA-WPA2" is tested before "WPA-" because a mode such as
                        // "WPA-WPA2-Personal" also starts with "WPA-". A mode matching no prefix,
                        // for example one beginning "WPA3", still copies the passphrase but leaves
                        // modalitaDiCifratura as it was.
                        if (security.startsWith("WPA-WPA2")) {
                            channel.modalitaDiCifratura = WiFiChannel.EncryptionType.WpaWpa2;
                        } else if (security.startsWith("WPA-")) {
                            channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wpa;
                        } else if (security.startsWith("WPA2-")) {
                            channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wpa2;
                        }
                    }
                } else {
                    channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Open;
                }
                // The same list object is assigned, not a copy.
                channel.associatedDevice = accessPoint.associatedDevice;

                // Channels come out in SSID entry order, skipping entries without a usable access
                // point.
                wifiChannel.add(channel);
            }
        }
    }
}
