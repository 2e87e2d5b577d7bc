package it.ixdevex.centoottantasette.server.response.modem.model;

import app.discovery.StringSupplier;
import com.annimon.stream.Stream;
import it.ixdevex.centoottantasette.util.TriState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Base for modem responses, where each subclass supplies the values. The static helpers classify
 * profile strings by substring, so they also match longer names such as the ones makeDslProfile
 * builds.
 */
public abstract class AGResponse implements Serializable {
    public static final String PROFILE_FWA = "FWA";
    public static final String PROFILE_FWA_LTE = "FWA 4G";
    public static final String PROFILE_FWA_LTE_PLUS = "FWA 4G+";
    public static final String PROFILE_FTTH_OPTICAL = "FTTH fibra ottica";
    public final static String MODULATION_ADSL = "ADSL";
    public final static String MODULATION_ADSL2 = "ADSL2";
    public final static String MODULATION_ADSL2_PLUS = "ADSL2+";
    public final static String MODULATION_EVDSL = "EVDSL";
    public final static String MODULATION_VDSL = "VDSL";
    public final static String MODULATION_VDSL2 = "VDSL2";
    private static final long serialVersionUID = 1079556087950994606L;

    /**
     * This is a substring match, so "ADSL2" and "ADSL2+" both match the first test. A null profile
     * throws NullPointerException.
     */
    public static boolean isAdsl(String profile) {
        return profile.contains(MODULATION_ADSL) ||
                profile.contains(MODULATION_ADSL2) ||
                profile.contains(MODULATION_ADSL2_PLUS);
    }

    /**
     * "VDSL" is a substring of "VDSL2" and "EVDSL", so every VDSL-family result of makeDslProfile
     * counts as FTTC, suffix included.
     */
    public static boolean isFttc(String profile) {
        return profile.contains(MODULATION_VDSL) ||
                profile.contains(MODULATION_VDSL2) ||
                profile.contains(MODULATION_EVDSL);
    }

    /**
     * Matches the value returned by opticalProfile().
     */
    public static boolean isFtth(String profile) {
        return profile.contains(PROFILE_FTTH_OPTICAL);
    }

    /**
     * "FWA" is a prefix of "FWA 4G" and "FWA 4G+", so all three FWA profiles match.
     */
    public static boolean isFwa(String profile) {
        return profile.contains(PROFILE_FWA);
    }

    /**
     * True only when exactly three channels have a non-null getOther(). Any exception raised while
     * counting yields false instead of propagating.
     */
    public static boolean isTriband(List<WiFiChannel> channels) {
        try {
            return Stream.of(channels)
                    .map(WiFiChannel::getOther)
                    .filter(Objects::nonNull)
                    .count() == 3;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Get Modem Local Url
     * @return Link Modem
     */
    public String getLocalUrl(){
        // Default for responses without a local URL. It is not abstract, so subclasses need not
        // override it.
        return "";
    }

    /**
     * Get Modem LAN MAC address
     * @return LAN MAC address
     */
    public abstract String getLanMacAddress();

    /**
     * Get Modem GPON Info
     * @return GPON Info
     */
    public abstract AgGponInfo getGponInfo();

    /**
     * Get User VOIP Info
     * @return Call VOIP Info
     */
    public abstract AgVoipInfo makeAndGetVoipInfo();

    /**
     * Get eth configuration List from Modem
     *
     * @return Connected eth list from Modem
     */
    public abstract ArrayList<EthernetInfo> getEthernetInfos();

    /**
     * Get UPnP IGD Status
     *
     * @return TriState Status
     */
    public abstract TriState getUPnPIGD();

    /**
     * Get UPnP Device Media Server Status
     *
     * @return TriState Status
     */
    public abstract TriState getUPnPDeviceMediaServer();

    /**
     * Get Status of WiFi Service Test
     *
     * @return TriState Status
     */
    public abstract TriState getWifiTestStatus();

    /**
     * Get Wan IP Pubblico
     *
     * @return Wan IP Pubblico
     */
    public abstract String getIpPubblico();

    /**
     * Get Status of USB Sharing as String
     *
     * @return Status of USB Sharing
     */
    public abstract String getUSBSharingServiceStatus();

    /**
     * Get Telegestione Status
     *
     * @return TriState Status
     */
    public abstract TriState getTelegestioneStatus();

    /**
     * Get Back-up LTE Status
     *
     * @return TriState Status
     */
    public abstract TriState getBackupLte();

    /**
     * Get SIM-status of a Back-up LTE
     *
     * @return TriState Status
     */
    public abstract TriState getBackupSimStatus();

    /**
     * Get Modem Back-up LTE IMSI
     *
     * @return Modem Back-up LTE IMSI
     */
    public abstract String getBackupLteImsi();

    /**
     * Get Modem Back-up LTE IMEI
     *
     * @return Modem Back-up LTE IMEI
     */
    public abstract String getBackupLteImei();

    /**
     * Get Status of PPPoE Connection
     *
     * @return TriState Status
     */
    public abstract TriState getPPPoEConnectionStatus();

    /**
     * Get Tariffario Profile
     *
     * @return Tariffario Profile
     */
    public abstract String getProfileTariffario();

    /**
     * Get Serial Number
     *
     * @return Serial Number
     */
    public abstract String getSerialNumber();

    /**
     * Get Hardware Version
     *
     * @return Hardware Version
     */
    public abstract String getHardwareVersion();

    /**
     * Get Software Version
     *
     * @return Software Version
     */
    public abstract String getSoftwareVersion();

    /**
     * Get Model name
     *
     * @return Model name
     */
    public abstract String getModelName();

    /**
     * Get Manufacturer Name
     *
     * @return Manufacturer Name
     */
    public abstract String getManufacturer();

    /**
     * Get DNS Server
     *
     * @return DNS Server
     */
    public abstract String getDnsServer();

    /**
     * Get Downstream Attenuation
     *
     * @return Downstream Attenuation
     */
    public abstract String getDownstreamAttenuation();

    /**
     * Get Upstream Attenuation
     *
     * @return Upstream Attenuation
     */
    public abstract String getUpstreamAttenuation();

    /**
     * Get Downstream Noise Margin
     *
     * @return Downstream Noise Margin
     */
    public abstract String getDownstreamNoiseMargin();

    /**
     * Get Upstream Noise Margin
     *
     * @return Upstream Noise Margin
     */
    public abstract String getUpstreamNoiseMargin();

    /**
     * Get Downstream Power
     *
     * @return Downstream Power
     */
    public abstract String getDownstreamPower();

    /**
     * Get Upstream Power
     *
     * @return  Upstream Power
     */
    public abstract String getUpstreamPower();

    /**
     * Get Tipo Connessione
     *
     * @return Connection type
     */
    public abstract ConnectionType getTipoConnessione();

    /**
     * Get the Acotel agent reported by the Modem
     *
     * @return AcotelAgent
     */
    public abstract DeviceInfo.AcotelAgent getAcotelAgent();

    /**
     * Check whether the WAN Ethernet link is up
     *
     * @return TRUE if up, FALSE otherwise
     */
    public abstract boolean isWanEthernetUp();

    /**
     * Get the Velocità Massima di Download possibili con la connessione
     *
     * @return the velocità
     */
    public abstract String getVelocitaMaxDownload();

    /**
     * Get the Velocità Massima di Upload possibili con la connessione
     *
     * @return the velocità
     */
    public abstract String getVelocitaMaxUpload();

    /**
     * Get Wins
     *
     * @return Wins
     */
    public abstract String getWins();

    /**
     * Get Provisioning Code
     * @return provisioning code
     */
    public abstract String getProvisioningCode();

    /**
     * Get Modem up time
     * @return up time in seconds
     */
    public abstract long getModemUpTimeinSecs();

    /**
     * Get Wi-Fi Channels
     *
     * @return <code>List</code> of <code>WifiChannel</code>
     */
    public abstract ArrayList<WiFiChannel> getWiFiChannels();

    /**
     * Get USBDevice List
     *
     * @return USB Devices
     */
    public abstract ArrayList<AGUsbInfo> getUsbDevices();

    /**
     * Get Mobile Line Status from Modem
     * @return Mobile Line Status
     */
    public abstract MobileLineStatus getMobileLineStatus();

    /**
     * Get the Mesh data
     *
     * @return Mesh data
     */
    public abstract MeshData getMeshData();

    /**
     * Get connected Host
     *
     * @return List of Connected Host
     */
    public abstract ArrayList<AGHostInfo> getHosts() ;

    /**
     * Release temporary fields
     */
    public abstract void releaseTempField();

    /**
     * Returns the supplied value when the connection is xDSL
     * @param modemPredicate supplier of the value for an xDSL Modem
     * @return supplied String, or Empty if not xDSL
     */
    public String ifDslOrEmpty(StringSupplier<String> modemPredicate){
        // The supplier is invoked only for Xdsl connections, so its work is skipped otherwise. A
        // null connection type also yields "".
        return getTipoConnessione() == ConnectionType.Xdsl ? modemPredicate.apply() : "";
    }

    /**
     * Maps a DSL standard to its modulation name
     * @param profile DSL standard as String
     * @param vdsl2Name suffix appended to VDSL, VDSL2 and EVDSL modulations
     * @return modulation name, or Empty if the standard is unknown
     */
    public String makeDslProfile(String profile, String vdsl2Name) {
        // Two steps: map the standard to a modulation, then add the suffix for the VDSL family.
        String finalProfile;
        // Surrounding whitespace is tolerated, but matching is exact and case-sensitive. A null
        // profile throws NullPointerException.
        switch (profile.trim()) {
            case "T1.413i2":
            case "T1.413":
            case "G.992.2":
            case "ETSI_101_388":
            case "G.992.1_Annex_A":
            case "G.992.1_Annex_B":
            case "G.992.1_Annex_C":
                finalProfile = MODULATION_ADSL;
                break;

            case "G.992.5_Annex_A":
            case "G.992.5_Annex_B":
            case "G.992.5_Annex_C":
            case "G.992.5_Annex_I":
            case "G.992.5_Annex_J":
            case "G.992.5_Annex_M":
            case "G.992.5":
            case "ETSI_105_388":
                finalProfile = MODULATION_ADSL2_PLUS;
                break;

            case "G.993.1":
            case "G.993.1_Annex_A":
                finalProfile = MODULATION_VDSL;
                break;

            case "G.992.3_Annex_A":
            case "G.992.3_Annex_B":
            case "G.992.3_Annex_C":
            case "G.992.3_Annex_I":
            case "G.992.3_Annex_J":
            case "G.992.3_Annex_L":
            case "G.992.3_Annex_M":
            case "G.992.3":
            case "G.992.4":
            case "ETSI_103_388":
                finalProfile = MODULATION_ADSL2;
                break;

            case "G.993.2_Annex_A":
            case "G.993.2_Annex_B":
            case "G.993.2_Annex_C":
            case "G.993.2":
            case "G.993.5":
                finalProfile = MODULATION_VDSL2;
                break;

            // Annex Q alone maps to EVDSL, which still satisfies isFttc.
            case "G.993.2_Annex_Q":
                finalProfile = MODULATION_EVDSL;
                break;

            // Unknown standards give "", which none of the isAdsl/isFttc/isFtth/isFwa checks
            // match.
            default:
                finalProfile = "";
                break;
        }
        // Only VDSL, VDSL2 and EVDSL get the suffix. For example "G.993.2" with "X" gives "VDSL2
        // X", and "G.992.5" gives plain "ADSL2+". A null vdsl2Name is concatenated as "null".
        switch (finalProfile) {
            case MODULATION_VDSL:
            case MODULATION_VDSL2:
            case MODULATION_EVDSL:
                return finalProfile + " " + vdsl2Name;
            default:
                return finalProfile;
        }
    }

    /**
     * Optical Profile name
     * @return FTTH Profile as String
     */
    public String opticalProfile() {
        // Always the constant that isFtth looks for, so isFtth(opticalProfile()) is true.
        return PROFILE_FTTH_OPTICAL;
    }
}
