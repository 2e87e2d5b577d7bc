/*
 * Maps a modem's XML status reply onto the AGResponse getters, using Simple XML to fill the
 * annotated public fields and then post-processing them in build(). Parse reads the stream with a
 * Persister, and because build() carries @Commit the library calls it after the fields are filled,
 * so the derived WiFi channel list, filtered hosts and VoIP summary exist only after a successful
 * read. Most getters return a stored field directly, and the rest return fixed values such as
 * UNAVAILABLE, empty strings or null. On any exception Parse returns a fresh instance with Success
 * false, empty lists and no VoIP info.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import androidx.camera.core.impl.SixGhzRadioFilter;
import com.annimon.stream.function.Predicate;
import androidx.compose.runtime.OutlinedAppHelpers;

import it.ixdevex.centoottantasette.util.TriState;
import it.ixdevex.centoottantasette.util.TriStateUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;
import org.simpleframework.xml.core.Persister;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import unnamed.ConcatBuilder;
import unnamed.HashCombiner;
import unnamed.LabeledStringAppender;
import it.ixdevex.centoottantasette.utils.Utils;

@Root(name = "ag", strict = false)
public class AgWifiInfoSync extends AGResponse {

    /**
     * Set only by Parse: true after a successful read, false when reading threw; it has no XML
     * annotation, so it is not bound from the reply.
     */
    public boolean Success;

    @Element(required = false)
    public String cli = "";

    @Element(required = false)
    public String modelloModem = "";

    @Element(required = false)
    public String vendorModem = "";

    @Element(required = false)
    public String hardwareVersion = "";

    @Element(required = false)
    public String softwareVersion = "";

    @Element(required = false)
    public String serialNumber = "";

    @Element(required = false)
    public String profiloTariffario = "";

    @Element(required = false)
    public String statoSessionePPPDati = "";

    @Element(required = false)
    public String ipSessionePPPDati = "";

    @Element(required = false)
    public String velocitaUpstream = "";

    @Element(required = false)
    public String velocitaDownstream = "";

    @Element(required = false)
    public String dnsServers = "";

    @Element(required = false)
    public String downstreamNoiseMargin = "";

    @Element(required = false)
    public String upstreamNoiseMargin = "";

    @Element(required = false)
    public String downstreamAttenuation = "";

    @Element(required = false)
    public String upstreamAttenuation = "";

    @Element(required = false)
    public String downstreamPower = "";

    @Element(required = false)
    public String upstreamPower = "";

    /**
     * Stays 0 when the element is absent; returned by getModemUpTimeinSecs.
     */
    @Element(required = false)
    public long upTime;


    /**
     * Kept as text rather than boolean because getUPnPIGD accepts both "0"/"false" and "1"/"true"
     * and maps anything else to UNAVAILABLE.
     */
    @Element(required = false)
    public String upnpIGDEnable = "";


    @Element(required = false)
    public boolean serverDLNAEnable;

    /**
     * Inline lists take repeated child elements directly, without a wrapper element; build() reads
     * accessPoints and radioChannels to produce mWiFiChannels.
     */
    @ElementList(inline = true, required = false)
    public ArrayList<HNAccesPoint> accessPoints = new ArrayList<>();

    @ElementList(inline = true, required = false)
    public ArrayList<HNRadioChannel> radioChannels = new ArrayList<>();

    @ElementList(inline = true, required = false)
    public ArrayList<HNVoip> voips = new ArrayList<>();

    /**
     * Replaced in build() by the subset that passes the host filter, each entry completed through
     * fillMissingFields.
     */
    @ElementList(inline = true, required = false)
    public ArrayList<AGHostInfo> hosts = new ArrayList<>();

    /**
     * Assigned in build(); it stays null on the blank instance Parse returns after a failure.
     */
    private AgVoipInfo agVoipInfo;
    /**
     * Filled in build() with one entry per access point whose tipo is a recognised WiFi type.
     */
    private ArrayList<WiFiChannel> mWiFiChannels = new ArrayList<>();
    /**
     * Nothing in this class adds to it, so getUsbDevices returns an empty list.
     */
    private ArrayList<AGUsbInfo> mAgUsbInfos = new ArrayList<>(0);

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
        return dnsServers;
    }

    @Override
    public String getDownstreamAttenuation() {
        return downstreamAttenuation;
    }

    @Override
    public String getDownstreamNoiseMargin() {
        return downstreamNoiseMargin;
    }

    @Override
    public String getDownstreamPower() {
        return downstreamPower;
    }


    @Override
    public ArrayList<EthernetInfo> getEthernetInfos() {
        // This reply carries no Ethernet data; callers receive null, not an empty list.
        return null;
    }


    @Override
    public AgGponInfo getGponInfo() {
        return AgGponInfo.DEFAULT;
    }

    @Override
    public String getHardwareVersion() {
        return hardwareVersion;
    }

    @Override
    public ArrayList<AGHostInfo> getHosts() {
        return hosts;
    }

    @Override
    public String getIpPubblico() {
        // The public IP comes from the PPP data session address.
        return ipSessionePPPDati;
    }

    @Override
    public String getLanMacAddress() {
        return "";
    }

    @Override
    public String getManufacturer() {
        return vendorModem;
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
        return modelloModem;
    }

    @Override
    public long getModemUpTimeinSecs() {
        return upTime;
    }

    @Override
    public String getProfileTariffario() {
        return profiloTariffario;
    }

    @Override
    public TriState getPPPoEConnectionStatus() {
        // TRUE when the PPP session state starts with "Attiv", otherwise FALSE; an absent element
        // keeps the default empty string, which gives FALSE.
        return TriStateUtils.fromBoolean(statoSessionePPPDati.startsWith("Attiv"));
    }

    @Override
    public String getProvisioningCode() {
        return cli;
    }

    @Override
    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String getSoftwareVersion() {
        return softwareVersion;
    }

    @Override
    public TriState getTelegestioneStatus() {
        return TriState.TRUE;
    }

    @Override
    public ConnectionType getTipoConnessione() {
        return ConnectionType.Unknown;
    }

    @Override
    public TriState getUPnPDeviceMediaServer() {
        return TriState.FALSE;
    }

    @Override
    public TriState getUPnPIGD() {
        // The null check has to come first because a switch on a null String throws
        // NullPointerException.
        if (upnpIGDEnable == null)
            return TriState.UNAVAILABLE;

        switch (upnpIGDEnable) {
            case "0":
            case "false":
                return TriState.FALSE;

            case "1":
            case "true":
                return TriState.TRUE;

            // Any other text, including the default empty string, is reported as unavailable.
            default:
                return TriState.UNAVAILABLE;
        }

    }

    @Override
    public String getUSBSharingServiceStatus() {
        return "";
    }

    @Override
    public String getUpstreamAttenuation() {
        return upstreamAttenuation;
    }

    @Override
    public String getUpstreamNoiseMargin() {
        return upstreamNoiseMargin;
    }

    @Override
    public String getUpstreamPower() {
        return upstreamPower;
    }

    @Override
    public ArrayList<AGUsbInfo> getUsbDevices() {
        return mAgUsbInfos;
    }


    @Override
    public String getVelocitaMaxDownload() {
        return velocitaDownstream;
    }

    @Override
    public String getVelocitaMaxUpload() {
        return velocitaUpstream;
    }

    @Override
    public ArrayList<WiFiChannel> getWiFiChannels() {
        return mWiFiChannels;
    }

    @Override
    public TriState getWifiTestStatus() {
        return TriState.FALSE;
    }

    @Override
    public String getWins() {
        return null;
    }

    @Override
    public boolean isWanEthernetUp() {
        return true;
    }

    @Override
    public void releaseTempField() {
    }

    @Override
    public AgVoipInfo makeAndGetVoipInfo() {
        // Returns the instance prepared in build() without creating one, so it is null if build()
        // never ran.
        return agVoipInfo;
    }

    @Commit
    public void build() {
        // A provisioning code of 12 or more characters has its first run of zeros collapsed to a
        // single zero, for example "000612345678" becomes "0612345678"; the run does not have to
        // be at the start.
        if (cli != null && cli.length() >= 12)
            cli = cli.replaceFirst("0+", "0");

        // Wifi attuale
        for (HNAccesPoint point : accessPoints) {
            // Entries without a type are skipped because the band and the guest flag are both read
            // from it.
            if (point.tipo == null)
                continue;

            // Whitespace is removed and the text lowercased before comparing, so "Wi-Fi 5 GHz
            // Ospiti" becomes "wi-fi5ghzospiti"; types outside the seven accepted values are
            // skipped.
            String pointTipo = point.tipo.replaceAll("\\s", "").toLowerCase();

            if (!pointTipo.equals("wi-fi2.4ghz") &&
                    !pointTipo.equals("wi-fi2.4ghzospiti") &&
                    !pointTipo.equals("wi-fi5ghz") &&
                    !pointTipo.equals("wi-fi5ghzospiti") &&
                    !pointTipo.equals("wi-fi6ghz") &&
                    !pointTipo.equals("wi-fi6ghzospiti") &&
                    !pointTipo.equals("wi-fiospiti"))
                continue;

            WiFiChannel channel = new WiFiChannel();
            channel.ssid = point.SSID;
            // Guest detection reads the raw tipo and is case-sensitive, unlike the normalised
            // check above, so "Wi-Fi 5GHz ospiti" passes that check but is not marked as guest.
            channel.setGuest(point.tipo.contains("Ospiti"));
            // Only the exact text "Attivo" yields TRUE; any other non-null value gives FALSE.
            if (point.wifiStatus == null)
                channel.radioEnabled = TriState.UNAVAILABLE;
            else
                channel.radioEnabled = point.wifiStatus.equals("Attivo") ? TriState.TRUE : TriState.FALSE;

            Optional<HNRadioChannel> optional = Optional.empty();

            // The band comes from the first digit test that matches, checking "2" before "5" and
            // "6". Each band tries one filter for its radio channel and falls back to a second
            // filter if the first finds nothing. A guest type with no digit, such as "Wi-Fi
            // Ospiti", gets the combined 2.4 and 5 GHz band and no radio channel.
            if (point.tipo.contains("2")) {
                channel.setBand(WifiBand.GHz24);
                optional = Stream.of(radioChannels).filter(new ConcatBuilder(6)).findFirst();
                // orElse(null) == null serves as the empty test, so the fallback filter runs only
                // when the first filter found nothing.
                if (optional.orElse(null) == null)
                    optional = Stream.of(radioChannels).filter(new LabeledStringAppender(5)).findFirst();

            } else if (point.tipo.contains("5")) {
                channel.setBand(WifiBand.GHz5);
                optional = Stream.of(radioChannels).filter(new HashCombiner(10)).findFirst();
                if (optional.orElse(null) == null)
                    optional = Stream.of(radioChannels).filter(new VoiceServiceChannelFilter()).findFirst();

            } else if (point.tipo.contains("6")) {
                channel.setBand(WifiBand.GHz6);
                optional = Stream.of(radioChannels).filter(new SixGhzRadioFilter(8)).findFirst();
                if (optional.orElse(null) == null)
                    optional = Stream.of(radioChannels).filter(new androidx.compose.ui.graphics.colorspace.ChannelAndIpcpFilters(8)).findFirst();

            } else if (channel.isGuest()) {
                // Rete ospiti senza banda indicata nel tipo
                channel.setBand(WifiBand.GHz24And5);
            }

            // Without a matching radio channel, the channel number and auto-channel flag keep
            // WiFiChannel's defaults.
            if (optional.orElse(null) != null) {
                HNRadioChannel radioHelper = optional.orElse(null);

                channel.channel = radioHelper.channelInUse;
                channel.setAutoChannel(radioHelper.autoChannel);
            }

            // Controllo le informazioni sulla cifratura
            if (point.securityModeEnabled != null) {
                // modalita supportate
                if (point.wpaEncryptionModes != null && !point.wpaEncryptionModes.isEmpty())
                    channel.setEncryptionModeSupported(point.wpaEncryptionModes);

                // securityModeEnabled takes precedence over beaconType, and its prefix selects the
                // encryption type; an empty value or "None" means an open network.
                String security = point.securityModeEnabled;
                if (security.isEmpty() || security.equals("None")) {
                    channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Open;
                } else if (security.startsWith("WEP")) {
                    // The WEP key is passed through Utils.hexToAsciiOrIt rather than used as is.
                    channel.passDiRete = Utils.hexToAsciiOrIt(point.wepKey);
                    channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wep;
                } else {
                    // Non-WEP modes start from the WPA passphrase, and the WPA3 variants replace
                    // it with SAEPassphrase when that is non-empty. An unrecognised prefix keeps
                    // the passphrase but does not set the encryption type.
                    channel.passDiRete = point.keyPassphrase;
                    // The order of the tests matters: "WPA-WPA2" is checked before "WPA-", and the
                    // two specific WPA3-Personal forms before the generic "WPA3-".
                    if (security.startsWith("OWE")) {
                        channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Owe;
                    } else if (security.startsWith("WPA-WPA2")) {
                        channel.modalitaDiCifratura = WiFiChannel.EncryptionType.WpaWpa2;
                    } else if (security.startsWith("WPA-")) {
                        channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wpa;
                    } else if (security.startsWith("WPA2-")) {
                        channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wpa2;
                    } else if (security.startsWith("WPA3-Personal-Compatibility")) {
                        channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wpa3Compatibility;
                        if (point.SAEPassphrase != null && !point.SAEPassphrase.isEmpty())
                            channel.passDiRete = point.SAEPassphrase;
                    } else if (security.startsWith("WPA3-Personal-Transition")) {
                        channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wpa2Wpa3;
                        if (point.SAEPassphrase != null && !point.SAEPassphrase.isEmpty())
                            channel.passDiRete = point.SAEPassphrase;
                    } else if (security.startsWith("WPA3-")) {
                        channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wpa3Personal;
                        if (point.SAEPassphrase != null && !point.SAEPassphrase.isEmpty())
                            channel.passDiRete = point.SAEPassphrase;
                    }
                }
            }

            // Senza securityModeEnabled si usa beaconType

            else if (point.beaconType != null && point.beaconType.length() > 0) {
                // This branch runs only when securityModeEnabled is absent. The network is open
                // when beaconType is "None", or when it is "Basic" with basicEncryptionModes
                // "None"; "Basic" with a WEP mode uses the WEP key instead.
                if ((point.beaconType.equals("Basic") && point.basicEncryptionModes.equals("None")) ||
                        point.beaconType.equals("None"))
                    channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Open;
                else
                    //noinspection IfCanBeSwitch
                    if (point.beaconType.equals("Basic") && point.basicEncryptionModes.contains("WEP")) {
                        channel.passDiRete = Utils.hexToAsciiOrIt(point.wepKey);
                        channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wep;
                    } else {

                        // "11i" maps to WPA2, "WPAand11i" to WPA/WPA2 and "11iandWPA3" to
                        // WPA2/WPA3. Any other value, including "Basic" with a non-WEP mode,
                        // leaves modalitaDiCifratura as WiFiChannel initialises it but still takes
                        // keyPassphrase.
                        switch (point.beaconType) {
                            case "WPA":
                                channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wpa;
                                break;
                            case "11i":
                                channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wpa2;
                                break;
                            case "WPAand11i":
                                channel.modalitaDiCifratura = WiFiChannel.EncryptionType.WpaWpa2;
                                break;
                            case "11iandWPA3":
                                channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wpa2Wpa3;
                                break;
                        }

                        channel.passDiRete = point.keyPassphrase;
                    }
            } else {
                // An access point with no security information at all is treated as an open
                // network.
                channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Open;
            }

            // Turns a null password into an empty string, so readers of passDiRete get a non-null
            // value.
            if (channel.passDiRete == null || channel.passDiRete.isEmpty())
                channel.passDiRete = "";


            // Questa informazione se e' nulla o null nel server deve essere stringa vuota.
            // Da controllo che dentro ci sia scritto null in versione stringa
            channel.bssid = point.wifiMac == null || point.wifiMac.equals("null") ? "" : point.wifiMac;

            mWiFiChannels.add(channel);
        }

        // Host filtrati, completati dei campi mancanti
        Iterator<AGHostInfo> hostIterator = Stream.of(hosts).filter(new androidx.compose.ui.graphics.colorspace.HostAndWanUpFilters(7)).iterator();
        ArrayList<AGHostInfo> filteredHosts = new ArrayList<>();
        while (hostIterator.hasNext()) {
            if (!hostIterator.hasNext()) {
                throw new NoSuchElementException();
            }
            AGHostInfo info = hostIterator.next();
            info.fillMissingFields();
            filteredHosts.add(info);
        }
        // hosts is replaced, so entries rejected by the filter no longer appear in getHosts.
        hosts = new ArrayList<>(filteredHosts);

        // Created fresh on each build; the fields below are set from the voips list.
        agVoipInfo = new AgVoipInfo();


        List<HNVoip> phoneArrayList;

        // A null voips list is treated like an empty one.
        if (this.voips == null) {
            phoneArrayList = Collections.emptyList();
        } else {
            // Because the predicate is negated, only the entries the filter rejects are kept.
            phoneArrayList = Stream.of(this.voips).filter(Predicate.Util.negate(new OutlinedAppHelpers(11))).toList();
        }

        // With no remaining lines, VoIP is neither configured nor enabled, and the FXS and DECT
        // entries stay as AgVoipInfo creates them.
        if (phoneArrayList.isEmpty()) {
            agVoipInfo.setVoipConfigured(false);
            agVoipInfo.setVoipEnabled(false);
        } else {
            agVoipInfo.setVoipConfigured(true);
            HNVoip fxs1, fxs2;
            // With a single line both FXS ports show the same entry; with three or more lines,
            // only the first two are used.
            fxs1 = fxs2 = phoneArrayList.get(0);
            if (phoneArrayList.size() > 1) {
                fxs2 = phoneArrayList.get(1);
            }
            agVoipInfo.getFxs1().setNumber(fxs1.directoryNumber);
            agVoipInfo.getFxs1().setUp("Up".equalsIgnoreCase(fxs1.status));
            agVoipInfo.getFxs2().setNumber(fxs2.directoryNumber);
            agVoipInfo.getFxs2().setUp("Up".equalsIgnoreCase(fxs2.status));
            // Dect
            agVoipInfo.getDect().setNumber(agVoipInfo.getFxs1().getNumber());
            agVoipInfo.getDect().setUp(agVoipInfo.getFxs1().isUp());
            // Enabled only when both ports are up, so with a single line it depends on that line
            // alone.
            agVoipInfo.setVoipEnabled(agVoipInfo.getFxs1().isUp() && agVoipInfo.getFxs2().isUp());

        }
    }

    /**
     * Any exception thrown during the read, which includes build(), yields a blank instance with
     * Success false instead of propagating.
     */
    public static AgWifiInfoSync Parse(ByteArrayInputStream inputStream) {

        try {
            AgWifiInfoSync response = new Persister().read(AgWifiInfoSync.class, inputStream);
            response.Success = true;
            return response;
        } catch (Exception ignore) {
            AgWifiInfoSync response = new AgWifiInfoSync();
            response.Success = false;
            return response;
        }
    }
}
