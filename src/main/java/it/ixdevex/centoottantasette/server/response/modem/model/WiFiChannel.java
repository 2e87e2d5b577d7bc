/*
 * Describes one wireless network of the modem, filled partly by Simple XML from the reply and
 * partly through setters. Defaults are the GHz24 band, an empty SSID, and unavailable radio and
 * band steering states. The band and guest flag together drive getWifiType, getWifiTypeIndex and
 * the ordering in compareTo. The associated device list, the supported modes string and the link
 * to the other channel are held outside the XML mapping.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import it.ixdevex.centoottantasette.util.TriState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class WiFiChannel implements Serializable, Comparable<WiFiChannel> {

    @Element(name = "SSID", required = false)
    String ssid = "";

    @Element(name = "ModalitaCifratura", required = false)
    EncryptionType modalitaDiCifratura;

    @Element(name = "PasswordWiFi", required = false)
    String passDiRete;

    /**
     * Default when the reply has no band element, which makes getWifiType report Main24 or
     * Guest24.
     */
    @Element(name = "OperatingFrequencyBand", required = false)
    private WifiBand frequencyBand = WifiBand.GHz24;

    @Element(name = "WiFiEnabled", required = false)
    TriState radioEnabled = TriState.UNAVAILABLE;

    @Element(name = "BSSID", required = false)
    String bssid;

    /**
     * With no name given, Simple XML uses the field name as the element name, here guest.
     */
    @Element(required = false)
    private boolean guest;

    @Element(required = false)
    private boolean autoChannel;

    @Element(required = false)
    private TriState bandSteeringStatus = TriState.UNAVAILABLE;

    @Element(required = false)
    int channel;

    /**
     * Not annotated, so the XML reader leaves it alone; it is filled through setAssociatedDevice
     * and emptied by releaseTempField.
     */
    List<WLANConfiguration.AssociatedDevice> associatedDevice = new ArrayList<>();

    /**
     * The channel of the same network on another radio, when the modem reports one; AGResponse.isTriband
     * counts the channels that have it.
     */
    private transient WiFiChannel other;

    /**
     * Null after Java deserialization, because the field is transient.
     */
    public WiFiChannel getOther() {
        return other;
    }

    private static final long serialVersionUID = -9028628474445429357L;

    public enum EncryptionType {
        Open,
        Wep,
        Wpa,
        Wpa2,
        WpaWpa2,
        Wpa2Wpa3,
        Wpa3,
        Wpa3Personal,
        Wpa3Compatibility,
        Owe,
        Unknown
    }

    public enum WifiType {
        Main24,
        Guest24,

        Main5,
        Guest5,

        Guest24and5,

        Main6,
        Guest6
    }

    public List<WLANConfiguration.AssociatedDevice> getAssociatedDevice() {
        return associatedDevice;
    }

    public WifiBand getBand() {
        return frequencyBand;
    }

    public TriState getBandSteeringStatus() {
        return bandSteeringStatus;
    }

    public String getBssid() {
        return bssid;
    }

    public int getChannel() {
        return channel;
    }

    public EncryptionType getModalitaDiCifratura() {
        return modalitaDiCifratura;
    }

    public String getPassDiRete() {
        return passDiRete;
    }

    public TriState getRadioEnabled() {
        return radioEnabled;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * GHz24And5 as a main network maps to Main24, while as a guest network it has its own
     * Guest24and5. A null band or any other band falls back to the 2.4 GHz types. Example: band
     * GHz6 with guest true gives Guest6.
     */
    public WifiType getWifiType() {
        if (frequencyBand == WifiBand.GHz24) {
            if (isGuest()) {
                return WifiType.Guest24;
            } else {
                return WifiType.Main24;
            }
        } else if (frequencyBand == WifiBand.GHz5) {
            if (isGuest()) {
                return WifiType.Guest5;
            } else {
                return WifiType.Main5;
            }
        } else if (frequencyBand == WifiBand.GHz24And5) {
            if (isGuest()) {
                return WifiType.Guest24and5;
            } else {
                return WifiType.Main24;
            }
        } else if (frequencyBand == WifiBand.GHz6) {
            if (isGuest()) {
                return WifiType.Guest6;
            } else {
                return WifiType.Main6;
            }
        } else {
            if (isGuest()) {
                return WifiType.Guest24;
            } else {
                return WifiType.Main24;
            }
        }
    }

    /**
     * Numbers main networks before guest ones: GHz24 gives 1 or 3 and GHz5 gives 2 or 4, for main
     * or guest. Every other band, GHz24And5 and GHz6 included, gives -1.
     */
    public int getWifiTypeIndex() {
        if (frequencyBand == WifiBand.GHz24) {
            if (isGuest()) {
                return 3;
            } else {
                return 1;
            }
        } else if (frequencyBand == WifiBand.GHz5) {
            if (isGuest()) {
                return 4;
            } else {
                return 2;
            }
        } else {
            return -1;
        }
    }

    public boolean is24() {
        return frequencyBand == WifiBand.GHz24;
    }

    public boolean is24and5() {
        return frequencyBand == WifiBand.GHz24And5;
    }

    public boolean is5() {
        return frequencyBand == WifiBand.GHz5;
    }

    public boolean is6() {
        return frequencyBand == WifiBand.GHz6;
    }

    public boolean isAutoChannel() {
        return autoChannel;
    }

    public boolean isGuest() {
        return guest;
    }

    /**
     * Swaps in a new empty list instead of clearing the old one, so a list handed out earlier by
     * getAssociatedDevice keeps its entries.
     */
    public void releaseTempField() {
        associatedDevice = null;
        associatedDevice = new ArrayList<>();
    }

    /**
     * Stores the list reference as given; a null argument leaves getAssociatedDevice returning
     * null until releaseTempField runs.
     */
    public void setAssociatedDevice(List<WLANConfiguration.AssociatedDevice> associatedDevice) {
        this.associatedDevice = associatedDevice;
    }

    public void setAutoChannel(boolean autoChannel) {
        this.autoChannel = autoChannel;
    }

    public void setBand(WifiBand band) {
        this.frequencyBand = band;
    }

    public void setBandSteeringStatus(TriState bandSteeringStatus) {
        this.bandSteeringStatus = bandSteeringStatus;
    }

    /** The security modes the access point offers, comma separated as the modem lists them ("" if not read). */
    private String encryptionModeSupported = "";

    public String getEncryptionModeSupported() {
        return encryptionModeSupported;
    }

    /**
     * Turns null into an empty string, so the getter never returns null.
     */
    public void setEncryptionModeSupported(String encryptionModeSupported) {
        this.encryptionModeSupported = encryptionModeSupported == null ? "" : encryptionModeSupported;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public void setModalitaDiCifratura(EncryptionType modalitaDiCifratura) {
        this.modalitaDiCifratura = modalitaDiCifratura;
    }

    public void setPassDiRete(String passDiRete) {
        this.passDiRete = passDiRete;
    }

    public void setRadioEnabled(TriState radioEnabled) {
        this.radioEnabled = radioEnabled;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        return String.format("SSID: [%s] Mod Cifrat: [%s] Pwd: [%s] Freq: [%s] Enabled: [%s] ", ssid, modalitaDiCifratura, passDiRete, frequencyBand, radioEnabled);
    }

    /**
     * Main networks sort before guest ones. Within the same guest flag, bands follow WifiBand's
     * declaration order, and a channel with no band sorts after one that has a band. Example: a
     * main GHz5 channel against a guest GHz24 one returns -1, and the guest one against the main
     * one returns 1.
     */
    @Override
    public int compareTo(WiFiChannel w) {
        int ret = -1;
        if (Boolean.compare(guest, w.guest) == 0) {
            if (frequencyBand != null && w.frequencyBand != null) {
                ret = frequencyBand.compareTo(w.frequencyBand);
            } else {
                // Exactly one band is null here, or both are: true compares above false, so a null
                // band returns 1 against a set one, and two null bands return 0.
                ret = Boolean.compare(frequencyBand == null, w.frequencyBand == null);
            }
        } else {
            if (guest) {
                ret = 1;
            }
        }
        return ret;
    }
}
