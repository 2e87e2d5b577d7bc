/*
 * Holds the saved state of one modem as read from JSON by Gson. It keeps an embedded DeviceInfo, a
 * Hosts record of LAN and USB devices, the Wi-Fi channels, mesh and mobile line data, and cloud
 * flags. Most getters and setters forward to dev or host, so the constructor creates both before
 * any of them is called. The capability checks decide features from fixed manufacturer, model and
 * commercial name strings, some compared with case and some without. updateDate merges timestamps
 * from later responses: it moves them forward or overwrites them, depending on the response type.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;

import it.ixdevex.centoottantasette.util.TriState;
import it.ixdevex.centoottantasette.util.TriStateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AGSaveResponse implements Serializable {
  /**
   * DEVICE_INFO matches the serialized name of dev. The other constants are key names that this
   * class itself never reads.
   */
  public static final String DEVICE_INFO = "DeviceInfo";
  public static final String MANUFACTURER = "Manufacturer";
  public static final String SERIALNUMBER = "SerialNumber";
  public static final String COMMERCIALNAME = "CommercialName";
  public static final String HARDWAREVERSION = "HardwareVersion";
  public static final String MODEL_NAME = "ModelName";
  /**
   * Read only by hasIperf, which counts TRUE alone. The constructor default UNAVAILABLE stays
   * until the JSON supplies a value.
   */
  @SerializedName("wifiTestStatus") public TriState wifiTestStatus;
  @SerializedName("MeshData") public MeshData meshData;
  @SerializedName("DeviceInfo") public DeviceInfo dev;
  @SerializedName("EthernetInfos") public List<EthernetInfo> ethernetInfos;
  @SerializedName("hosts") public Hosts host;
  @SerializedName("wiFiChannels") public List<WiFiChannel> wiFiChannel;
  @SerializedName("MobileLineStatus") public MobileLineStatus mobileLineStatus;
  @SerializedName("repeaterDevice") public List<RepeaterDevice> repeaterDevice;
  /**
   * Decides three things: whether isTGUActive uses the session flag below or the device's own
   * state, whether isWifiKeyKnown checks model names, and whether a Dbhn update may advance
   * lastAccessed.
   */
  @SerializedName("cloud") public boolean cloud;
  @SerializedName("cloudSessionNotExpired") public boolean cloudSessionNotExpired;
  @SerializedName("upnpMediaServerState") public TriState upnpMediaServerState;
  /**
   * The only field with a declaration initializer. meshData, wiFiChannel, ethernetInfos and
   * thisDeviceStandardInfo get no default and stay null unless the JSON or a setter fills them.
   */
  @SerializedName("wifiTest") public AGWifiTest wifiTest = new AGWifiTest();
  @SerializedName("thisDeviceStandardInfo") public AGStandardInfo thisDeviceStandardInfo;
  /**
   * Must stay fixed so that instances serialized earlier still deserialize after this class
   * changes.
   */
  private static final long serialVersionUID = -6321425995385693337L;

  /**
   * Gson runs this no-argument constructor before filling fields. Keys the JSON leaves out keep
   * these defaults, so the many calls through dev and host do not start from a null object.
   */
  public AGSaveResponse() {
    this.wifiTestStatus = TriState.UNAVAILABLE;
    this.repeaterDevice = new ArrayList<>();
    this.upnpMediaServerState = TriState.UNAVAILABLE;
    this.mobileLineStatus = new MobileLineStatus();
    this.dev = new DeviceInfo();
    this.host = new Hosts();
  }

  /**
   * Both comparisons call equalsIgnoreCase on the literal. A null manufacturer or commercial name
   * therefore yields false rather than an exception.
   */
  public boolean IsTechnicolorBHSCombo() {
    return "Technicolor".equalsIgnoreCase(this.getManufacturer())
      && "Smart Modem".equalsIgnoreCase(this.getCommercialName());
  }

  public MeshData getMeshData() {
    return this.meshData;
  }

  /**
   * Linear scan over host.lanDevices that compares MAC addresses case-insensitively. It returns
   * the index of the first match, or -1 when no entry matches.
   */
  public int findHost(AGHostInfo hostInfo) {
    for (int i = 0; i < this.host.lanDevices.size(); ++i) {
      if (this.host.lanDevices.get(i)
          .getMACAddress()
          .equalsIgnoreCase(hostInfo.getMACAddress())) {
        return i;
      }
    }
    return -1;
  }

  public DeviceInfo.AcotelAgent getAcotelAgent() {
    return this.dev.getAcotelAgent();
  }

  public Integer getAttenuationDown() {
    return this.dev.getAttenuationDown();
  }

  public Integer getAttenuationUp() {
    return this.dev.getAttenuationUp();
  }

  public TriState getBackupLte() {
    return this.dev.getBackupLte();
  }

  public String getBackupLteImei() {
    return this.dev.getBackupLteImei();
  }

  public String getBackupLteImsi() {
    return this.dev.getBackupLteImsi();
  }

  public Boolean getBackupSimStatus() {
    return this.dev.getBackupSimStatus();
  }

  public String getCLI() {
    return this.dev.getCli();
  }

  public String getCommercialName() {
    return this.dev.getCommercialName();
  }

  public String getDnsServer() {
    return this.dev.getDnsServer();
  }

  public long getFirstAccessed() {
    return this.dev.getFirsAccessed();
  }

  public AgGponInfo getGponInfo() {
    return this.dev.getGponInfo();
  }

  public String getHardwareVersion() {
    return this.dev.getHardwareVersion();
  }

  /**
   * Returns the Hosts list itself, not a copy, so adding or removing entries changes this
   * response.
   */
  public List<AGHostInfo> getHostsInfo() {
    return this.host.lanDevices;
  }

  public String getIpPubblico() {
    return this.dev.getIpPubblico();
  }

  public long getLastAccessed() {
    return this.dev.getLastAccessed();
  }

  public String getLastGatewayDiscovered() {
    return this.dev.getLastGatewayDiscovered();
  }

  public String getLastProvisionedDate() {
    return this.dev.getLastProvisioningDate();
  }

  public String getManufacturer() {
    return this.dev.getManufacturer();
  }

  public MobileLineStatus getMobileLineStatus() {
    return this.mobileLineStatus;
  }

  public String getModelName() {
    return this.dev.getModelName();
  }

  public Integer getNoiseDown() {
    return this.dev.getNoiseDown();
  }

  public Integer getNoiseUp() {
    return this.dev.getNoiseUp();
  }

  public Integer getPowerDown() {
    return this.dev.getPowerDown();
  }

  public Integer getPowerUp() {
    return this.dev.getPowerUp();
  }

  public String getProfiloTariffario() {
    return this.dev.getProfiloTariffario();
  }

  public String getSerialNumber() {
    return this.dev.getSerialNumber();
  }

  public String getSoftwareVersion() {
    return this.dev.getSoftwareVersion();
  }

  public ConnectionType getTipoConnessione() {
    return this.dev.getTipoConnessione();
  }

  public long getUpTimeInSecs() {
    return this.dev.getUpTime();
  }

  public List<AGUsbInfo> getUsbList() {
    return this.host.usbDevices;
  }

  /** Same as getUsbList, under the name the USB screen reads. */
  public List<AGUsbInfo> getUsbDevices() {
    return getUsbList();
  }

  /** Whether the modem is a Wi-Fi 7 one, told by the 6 GHz radio that such modems add to the 2.4 and 5 GHz ones. */
  public boolean hasWifi7() {
    return isTriband();
  }

  /** Whether the modem has a third radio (2.4, 5 and 6 GHz), as AGResponse.isTriband tells from its channels. */
  public boolean isTriband() {
    return AGResponse.isTriband(getWiFiChannel());
  }

  public TriState getUsbPrinterEnabled() {
    return this.host.usbPrinterEnabled;
  }

  public TriState getUsbStorageEnabled() {
    return this.host.usbStorageEnabled;
  }

  public int getVelocitaMaxDownload() {
    return this.dev.getVelMaxDownload();
  }

  public int getVelocitaMaxUpload() {
    return this.dev.getVelMaxUpload();
  }

  public AgVoipInfo getVoipInfo() {
    return this.dev.getVoipInfo();
  }

  public List<WiFiChannel> getWiFiChannel() {
    return this.wiFiChannel;
  }

  /**
   * Picks the relative Wi-Fi status page from the model name first, then from the commercial name.
   * One commercial name also branches on manufacturer. Any device not listed gets the empty
   * string.
   */
  public String getWifiSettingsPageURL() {
    if ("Modem FIBRA".equalsIgnoreCase(this.dev.getModelName())) {
      return "wlanStatus.lp?wifiPage=wifi";
    }
    if ("Router Fibra".equalsIgnoreCase(this.dev.getCommercialName())) {
      return "wlanStatus.html";
    }
    if ("Alice Gate VoIP VDSL Wi-Fi".equalsIgnoreCase(this.dev.getCommercialName())) {
      return "wlanStatus.html";
    }
    if ("ADSL2+ Wi-Fi N".equalsIgnoreCase(this.dev.getCommercialName())) {
      if ("Technicolor".equalsIgnoreCase(this.dev.getManufacturer())) {
        return "index.lp?subpage=wlanStatus.lp";
      }
      return "wlanStatus.html";
    }
    if ("Alice Gate VoIP 2 Plus Wi-Fi".equalsIgnoreCase(this.dev.getCommercialName())) {
      return "wlanStatus.html";
    }
    return "";
  }

  public void setWiFiChannel(final List<WiFiChannel> wiFiChannelCopy) {
    this.wiFiChannel = wiFiChannelCopy;
  }

  /**
   * A null channel list counts as no 5 GHz band.
   */
  public boolean has5Ghz() {
    if (this.wiFiChannel != null) return this.wiFiChannel.stream()
        .anyMatch(channel -> channel.getBand() == WifiBand.GHz5);
    return false;
  }

  /**
   * Three manufacturers each allow their own model or commercial names. For example, the second
   * manufacturer with commercial name "Smart Modem" gives true, and any other name gives false. A
   * manufacturer outside the three, or a null one, always gives false.
   */
  public boolean hasAuthenticatedApi() {
    boolean res;
    if ("Technicolor".equalsIgnoreCase(this.getManufacturer())) {
      res = "AGEVO".equalsIgnoreCase(this.getModelName())
          || "AGHP".equalsIgnoreCase(this.getModelName())? true : false;
    } else {
      if ("Sercomm".equalsIgnoreCase(this.getManufacturer())) {
        res = !"Smart Modem".equalsIgnoreCase(this.getCommercialName()) ? false : true;
      } else {
        if ("Avm Berlin".equalsIgnoreCase(this.getManufacturer())) {
          res = !"FRITZ!Box 6890 LTE".equalsIgnoreCase(this.getCommercialName())
              && !"FRITZ!Box 7590".equalsIgnoreCase(this.getCommercialName()) ?
            false :
            true;
        } else {
          res = false;
        }
      }
    }
    return res;
  }

  public boolean hasDect() {
    return "Modem Telecom AG plus".equals(this.getModelName());
  }

  /**
   * False when the commercial name is one of ten listed names, and true for any other name,
   * including null. The first seven names are the same list that isAdslOnly and isSingleBandModel
   * use.
   */
  public boolean hasEvdslSupport() {
    String name = this.getCommercialName();
    return !("Alice Gate 2 Plus".equals(name) ||
      "Alice Gate 2 Plus Wi-Fi".equals(name) ||
      "Alice Gate VoIP VDSL Wi-Fi".equals(name) ||
      "ADSL2+ Wi-Fi N".equals(name) ||
      "Alice Gate VoIP 2 Plus Wi-Fi".equals(name) ||
      "Alice Gate".equals(name) ||
      "Alice Business Gate".equals(name) ||
      "Smart Modem".equalsIgnoreCase(name) ||
      "Smart Modem Kena".equalsIgnoreCase(name) ||
      "Modem FIBRA".equals(name));

  }


  public boolean hasIperf() {
    return this.wifiTestStatus.isTrue();
  }

  public boolean hasLedLegend() {
    return "Technicolor".equalsIgnoreCase(this.getManufacturer())
      && "AGHP".equalsIgnoreCase(this.getModelName())
      || "H388X".equalsIgnoreCase(this.getModelName())
      || "H388XF".equalsIgnoreCase(this.getModelName())
      || "AGGPON".equalsIgnoreCase(this.getModelName());
  }

  /**
   * Names are compared case-insensitively in the first two manufacturer branches. Every other
   * manufacturer, including a null one, falls to the last branch. That branch compares
   * case-sensitively and returns false only for the two named commercial names.
   */
  public boolean hasWifiScanSupport() {
    boolean res;
    if ("Technicolor".equalsIgnoreCase(this.getManufacturer())) {
      res = !"Smart Modem".equalsIgnoreCase(this.getCommercialName())
        && !"Smart Modem Plus".equalsIgnoreCase(this.getCommercialName())
        && !"TIM HUB".equalsIgnoreCase(this.getCommercialName()) ?
        true :
        false;
    } else {
      if ("Sercomm".equalsIgnoreCase(this.getManufacturer())) {
        res = !"Smart Modem".equalsIgnoreCase(this.getCommercialName()) ? true : false;
      } else {
        res = !"FRITZ!Box 6890 LTE".equals(this.getCommercialName())
          && !"FRITZ!Box 7590".equals(this.getCommercialName()) ?
          true :
          false;
      }
    }
    return res;

  }

  /**
   * Removing the double negation leaves true exactly when the commercial name equals one of seven
   * names. These are the same seven that isSingleBandModel lists.
   */
  public boolean isAdslOnly() {
    String name = this.getCommercialName();
    return !(!"Alice Gate 2 Plus".equals(name)
      && !"Alice Gate 2 Plus Wi-Fi".equals(name)
      && !"Alice Gate VoIP VDSL Wi-Fi".equals(name)
      && !"ADSL2+ Wi-Fi N".equals(name)
      && !"Alice Gate VoIP 2 Plus Wi-Fi".equals(name)
      && !"Alice Gate".equals(name)
      && !"Alice Business Gate".equals(name));
  }

  public boolean isAliceGate() {
    return "Alice Gate VoIP 2 Plus Wi-Fi".equalsIgnoreCase(this.getCommercialName());
  }

  public boolean isBhsComboSercomm() {
    return "Sercomm".equalsIgnoreCase(this.getManufacturer()) && "Smart Modem".equalsIgnoreCase(this.getCommercialName());

  }

  public boolean isCloud() {
    return this.cloud;
  }

  public boolean isCloudSessionNotExpired() {
    return this.cloudSessionNotExpired;
  }

  /**
   * Only TRUE counts. FALSE and UNAVAILABLE both report the connection as down.
   */
  public boolean isConnessionInternetUp() {
    return this.dev.getStatoConnessioneInternet() == TriState.TRUE;
  }

  public boolean isFritzbox() {
    return "FRITZ!Box 7590".equalsIgnoreCase(this.getCommercialName()) ||
      "FRITZ!Box 6890 LTE".equalsIgnoreCase(this.getCommercialName()) ||
      "FRITZ!Box 5590 Fiber".equalsIgnoreCase(this.getCommercialName());
  }

  public boolean isFtthOnly() {
    String name = this.getCommercialName();
    return "TIM HUB+ Executive".equals(name) || "Modem 10 Gb".equals(name);
  }

  public boolean isFwa() {
    return this.getTipoConnessione() == ConnectionType.Fwa;
  }

  /** An indoor FWA router (the connection type its discovery reports). */
  public boolean isFwaIndoor() {
    return this.getTipoConnessione() == ConnectionType.FwaIndoor;
  }

  /** An outdoor FWA unit (ODU) behind the router. */
  public boolean isFwaOutdoor() {
    return this.getTipoConnessione() == ConnectionType.FwaOutdoor;
  }

  /**
   * Starts false and becomes true only when the connection type is FWA and both the backup SIM
   * status and backup LTE are true.
   */
  public boolean isFwaStatus() {
    boolean res = false;
    if (this.isFwa()) {
      if (this.getBackupSimStatus() && this.getBackupLte().isTrue()) {
        res = true;
      } else {
        res = false;
      }
    }
    return res;
  }

  public boolean isOduFwa() {
    return this.getTipoConnessione() == ConnectionType.FwaOutdoor && (this.getCommercialName().equals("TIM HUB+") || this.getCommercialName().equals("TIM HUB+") || this.getCommercialName().equals("TIM HUB"));
  }

  public boolean isOntFtth() {
    return AGResponse.isFtth(this.getProfiloTariffario()) && isWanEthernetUp();

  }

  public boolean isSessioneNavigazioneInternetUp() {
    return this.dev.getStatoSessioneNavigazioneInternet() == TriState.TRUE;
  }

  /**
   * Counts the channels whose band is null. For example, channels with bands [null, GHz5] give a
   * count of 1 and return true, while [null, null] gives 2 and returns false.
   */
  public boolean isSingleBand() {

    return this.wiFiChannel != null
      && this.wiFiChannel.stream().filter(it -> it.getBand() == null).count() == 1;
  }

  public boolean isSingleBandModel() {
    String name = this.getCommercialName();
    return "Alice Gate 2 Plus".equals(name)
      || "Alice Gate 2 Plus Wi-Fi".equals(name)
      || "Alice Gate VoIP VDSL Wi-Fi".equals(name)
      || "ADSL2+ Wi-Fi N".equals(name)
      || "Alice Gate VoIP 2 Plus Wi-Fi".equals(name)
      || "Alice Gate".equals(name)
      || "Alice Business Gate".equals(name);
  }

  /**
   * In cloud mode the answer comes from cloudSessionNotExpired. Otherwise it comes from the
   * device's telegestione TriState, where only TRUE counts.
   */
  public boolean isTGUActive() {
    return isCloud() ? isCloudSessionNotExpired() : this.dev.getStatoTelegestione().isTrue();
  }

  public boolean isWanEthernetUp() {
    return this.dev.isWanEthernetUp();
  }

  public boolean isWifiBackupAllowed() {
    String name = this.getCommercialName();
    return !"FRITZ!Box 6890 LTE".equals(name) && !"FRITZ!Box 7590".equals(name);
  }

  /**
   * && binds tighter than ||. Any non-cloud device therefore returns true, and a cloud device
   * returns true only when its commercial name is neither of the two listed.
   */
  public boolean isWifiKeyKnown() {
    return !isCloud() || !"FRITZ!Box 6890 LTE".equals(this.getCommercialName())
      && !"FRITZ!Box 7590".equals(this.getCommercialName());
  }

  public boolean needsReadRegisterVoip() {
    return "Modem Telecom AG plus".equals(this.getModelName()) ||
      "AG2007".equals(this.getModelName()) ||
      "Smart Modem".equalsIgnoreCase(this.getCommercialName()) ||
      "Smart Modem Plus".equalsIgnoreCase(this.getCommercialName()) ||
      "TIM HUB".equalsIgnoreCase(this.getCommercialName());
  }

  public void setBackupLte(TriState backupLte) {
    this.dev.setBackupLte(backupLte);
  }

  public void setBackupSimStatus(Boolean backupSimStatus) {
    this.dev.setBackupSimStatus(backupSimStatus);
  }

  public void setCLI(String CLI) {
    this.dev.setCli(CLI);
  }

  public void setEthernetInfos(List<EthernetInfo> ethernetInfos) {
    this.ethernetInfos = ethernetInfos;
  }

  public void setMobileLineStatus(MobileLineStatus mobileLineStatus) {
    this.mobileLineStatus = mobileLineStatus;
  }

  public void setMeshData(MeshData meshData) {
    this.meshData = meshData;
  }

  /**
   * Formats with the default locale, so the %d value for lastAccessed follows that locale's digit
   * and grouping rules.
   */
  @Override
  public String toString() {
    return String.format(Locale.getDefault(),
      "AgSaveResponse(cli=%s, " +
        "modelName=%s, lastAccessed=%d)",
      this.dev.getCli(),
      this.dev.getModelName(),
      this.dev.getLastAccessed());
  }

  /**
   * A null type or a zero value leaves every date unchanged. Dbhn only moves dates forward, and it
   * skips lastAccessed in cloud mode. Lan and Remote overwrite unconditionally. For example, with
   * lanDevicesDate 500 and value 300, Dbhn keeps 500 while Lan sets 300.
   */
  public void updateDate(ResponseType responseType, long value) {
    if (responseType != null && value != 0) {
      switch (responseType) {
        case Dbhn:
          if (this.host.lanDevicesDate < value) {
            this.host.lanDevicesDate = value;
          }

          if (this.dev.getLastAccessed() < value && !this.isCloud()) {
            this.dev.setLastAccessed(value);
          }
          break;
        case Lan:
          this.host.usbDevicesDate = value;
          this.host.lanDevicesDate = value;
          this.dev.setWifiDate(value);
          this.dev.setLastAccessed(value);
          break;
        case Remote:
          this.dev.setWifiDate(value);
          this.dev.setLastAccessed(value);
          break;
        default:
          break;
      }

    }
  }

  public void updateStatoConnessioneInternet(Boolean internetStatus) {
    this.dev.setStatoConnessioneInternet(TriStateUtils.fromBoolean(internetStatus));
  }

  /**
   * LAN and USB device lists, each with a timestamp that updateDate advances or overwrites. The
   * constructor gives empty lists and UNAVAILABLE USB states, so the getters that read them need
   * no null check.
   */
  public static class Hosts implements Serializable {
    private static final long serialVersionUID = 14128835618798351L;
    @SerializedName("lanDevices") public List<AGHostInfo> lanDevices;
    @SerializedName("lanDevicesDate") public long lanDevicesDate;
    @SerializedName("usbDevices") public List<AGUsbInfo> usbDevices;
    @SerializedName("usbDevicesDate") public long usbDevicesDate;
    @SerializedName("usbStorageEnabled") public TriState usbStorageEnabled;
    @SerializedName("usbPrinterEnabled") public TriState usbPrinterEnabled;

    public Hosts() {
      this.lanDevices = new ArrayList();
      this.usbDevices = new ArrayList();
      this.usbStorageEnabled = TriState.UNAVAILABLE;
      this.usbPrinterEnabled = TriState.UNAVAILABLE;
    }
  }

  /**
   * Where an update came from. In this class it only selects the branch in updateDate.
   */
  public enum ResponseType {Lan, Remote, Dbhn}
}
