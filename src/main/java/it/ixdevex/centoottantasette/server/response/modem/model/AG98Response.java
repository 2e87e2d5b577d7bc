/*
 * Maps a modem's XML device tree, rooted at InternetGatewayDevice, onto the AGResponse getters.
 * Simple XML fills the nested static classes. Their @Commit hooks then turn the raw entries into
 * AGHostInfo, AGUsbInfo and WiFiChannel objects, and push PPP connection and Wi-Fi data into
 * static fields of the outer class. Getters read either the parsed instance fields or those
 * statics, and many features return fixed unavailable or empty values. Because the statics are
 * shared by every instance, the most recent parse decides what any instance reports; the
 * constructor clears four of them.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import android.text.TextUtils;

import app.helpers.DataUtils;
import it.ixdevex.centoottantasette.utils.Utils;

import it.ixdevex.centoottantasette.util.TriState;
import it.ixdevex.centoottantasette.util.TriStateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * This class defines an AG98Response
 */
@Root(name = "InternetGatewayDevice", strict = false)
public class AG98Response extends AGResponse implements Serializable {
	private static TriState connectionStatus = TriState.UNAVAILABLE;
	private static String wins = "";
	private static String ipPubblico = "";
	private static String dnsServer = "";
	private static String ipTelegestione = "";
	
	/**
	 * Replaced with a new empty list each time LANDevice.build runs, which then adds at most one
	 * channel, so after a parse it holds zero or one entry.
	 */
	private static ArrayList<WiFiChannel> wifiChannel = new ArrayList<>();
	/**
	 * Set to the same channel object that LANDevice.build adds to wifiChannel.
	 */
	private static WiFiChannel connectedWifiChannel = null;
	
	@Element(name = "DeviceInfo", required = false)
	protected AssuranceDeviceInfo deviceInfo;
	/**
	 * Getters use only the first LAN device; any further LANDevice elements are parsed but not
	 * read here.
	 */
	@ElementList(inline = true, required = false)
	protected List<LANDevice> lanDevice = new ArrayList<>();
	@Element(name = "USBHosts", required = false)
	protected USBHost usbHosts = new USBHost();
	/**
	 * Getters that call wanDevice.get(0) need at least one WANDevice element; with none, get(0)
	 * throws IndexOutOfBoundsException.
	 */
	@ElementList(inline = true, required = false)
	protected List<WANDevice> wanDevice = new ArrayList<>();
	@Element(name = "UserInterface", required = false)
	protected UserInterface userInterface = new UserInterface();
	@Element(name = "Services", required = false)
	protected Service services = new Service();

	/**
	 * Resets the four PPP-derived statics so a response with no matching connection shows defaults
	 * rather than an earlier parse's values; wifiChannel and connectedWifiChannel are left to
	 * LANDevice.build.
	 */
	public AG98Response() {
		connectionStatus = TriState.UNAVAILABLE;
		wins = "";
		ipPubblico = "";
		dnsServer = "";
	}

	/**
	 * Returns the static list itself, so changes a caller makes are seen through every instance
	 * and through getWiFiChannels.
	 */
	public static ArrayList<WiFiChannel> getWifiChannelList() {
		return wifiChannel;
	}

	public static void setWifiChannelList(ArrayList<WiFiChannel> wifiChannel) {
		AG98Response.wifiChannel = wifiChannel;
	}

	public static void setConnectedWifiChannel(WiFiChannel connectedWifiChannel) {
		AG98Response.connectedWifiChannel = connectedWifiChannel;
	}

	public static void setIpPubblico(String ipPubblico) {
		AG98Response.ipPubblico = ipPubblico;
	}

	public static void setDnsServer(String dnsServer) {
		AG98Response.dnsServer = dnsServer;
	}

	public static void setConnectionStatus(TriState connectionStatus) {
		AG98Response.connectionStatus = connectionStatus;
	}

	public static void setWins(String wins) {
		AG98Response.wins = wins;
	}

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
		return dnsServer;
	}
	
	@Override
	public String getDownstreamAttenuation() {
		// The lookup is passed as a lambda, so it runs only if ifDslOrEmpty invokes it;
		// getWanDslConfig never returns null, so a missing DSL element yields the empty-string
		// defaults.
		return ifDslOrEmpty(() -> WANDSLConfig.getDownstreamAttenuation3(WANDevice.getWanDslConfig(this.wanDevice.get(0))));
	}
	
	@Override
	public String getDownstreamNoiseMargin() {
		return ifDslOrEmpty(() -> WANDSLConfig.getDownstreamNoiseMargin3(WANDevice.getWanDslConfig(this.wanDevice.get(0))));
	}
	
	@Override
	public String getDownstreamPower() {
		return ifDslOrEmpty(() -> WANDSLConfig.getDownstreamPower3(WANDevice.getWanDslConfig(this.wanDevice.get(0))));
	}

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
		// DeviceInfo is an optional element, but this and the other DeviceInfo getters dereference
		// it directly, so they need that element to be present.
		return deviceInfo.getHardwareVersion();
	}
	
	@Override
	public ArrayList<AGHostInfo> getHosts() {
		// Stays an empty list when there is no LAN device or the first one has no Hosts element.
		ArrayList<AGHostInfo> hosts = new ArrayList<>();
		// Returns the list Host.build filled, not a copy.
		if (lanDevice.size() > 0 && LANDevice.getHosts3(lanDevice.get(0)) != null)
			hosts = Host.getAgHosts(LANDevice.getHosts3(lanDevice.get(0)));
		return hosts;
	}

	@Override
	public String getIpPubblico() {
		return ipPubblico;
	}
	
	@Override
	public String getLanMacAddress() {
		return "";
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

	@Override
	public TriState getPPPoEConnectionStatus() {
		// TRUE or FALSE only after a connection named "User Session" was parsed; otherwise the
		// constructor's UNAVAILABLE.
		return connectionStatus;
	}
	@Override
	public String getProfileTariffario() {
		return UserInterface.getProfile(userInterface);
	}

	@Override
	public String getProvisioningCode() {
		return deviceInfo.getProvisionningCode();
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
		return TriState.UNAVAILABLE;
	}
	@Override
	public ConnectionType getTipoConnessione() {
		// Any non-blank WAN Ethernet status, even "Down", gives Ethernet; a null config or blank
		// status falls through to Xdsl.
		WanEthConfig wanEthConfig = WANDevice.getWanEthConfig(this.wanDevice.get(0));
		if (wanEthConfig != null && WanEthConfig.getStatus(wanEthConfig) != null && WanEthConfig.getStatus(wanEthConfig).trim().length() != 0)
			return ConnectionType.Ethernet;
		// Both remaining branches give Xdsl, so the model-name check does not change the result.
		if (deviceInfo.getModelName().toLowerCase().contains("vdsl"))
			return ConnectionType.Xdsl;
		return ConnectionType.Xdsl;
	}

	@Override
	public TriState getUPnPDeviceMediaServer() {
		return TriState.UNAVAILABLE;
	}

	@Override
	public TriState getUPnPIGD() {
		return TriState.UNAVAILABLE;
	}

	@Override
	public String getUpstreamAttenuation() {
		return ifDslOrEmpty(() -> WANDSLConfig.getUpstreamAttenuation3(WANDevice.getWanDslConfig(this.wanDevice.get(0))));
	}

	@Override
	public String getUpstreamNoiseMargin() {
		return ifDslOrEmpty(() -> WANDSLConfig.getUpstreamNoiseMargin3(WANDevice.getWanDslConfig(this.wanDevice.get(0))));
	}

	@Override
	public String getUpstreamPower() {
		return ifDslOrEmpty(() -> WANDSLConfig.getUpstreamPower3(WANDevice.getWanDslConfig(this.wanDevice.get(0))));
	}
	@Override
	public ArrayList<AGUsbInfo> getUsbDevices() {
		// USB-host devices come first, then the LAN USB interfaces, each already converted by
		// their @Commit hooks.
		ArrayList<AGUsbInfo> usbDevices = new ArrayList<>();
		for(int j = 0 ; j < USBHost.getUsbDeviceHosts(usbHosts).size(); j++) {
			usbDevices.addAll(UsbDeviceHosts.getUsbDevices3(USBHost.getUsbDeviceHosts(usbHosts).get(j)));
		}
		// Needs at least one LANDevice; with none, get(0) throws.
		for(int k = 0 ; k < LANDevice.getLanUsbDevices(this.lanDevice.get(0)).size(); k++) {
			usbDevices.add(LANDevice.getLanUsbDevices(this.lanDevice.get(0)).get(k));
		}
		return usbDevices;
	}
	@Override
	public String getUSBSharingServiceStatus() {
		return USBHost.getUsbService(usbHosts);
	}
	@Override
	public String getVelocitaMaxDownload() {
		// For example, with Xdsl and DownstreamCurrRate "20000" the result is "20000". A blank or
		// null rate gives "-", Ethernet defers to getEthernetSpeed, and any other connection type
		// gives "-".
		switch (getTipoConnessione()) {
			case Xdsl: {
				String maxDowload = WANDSLConfig.getDownstreamCurrRate(WANDevice.getWanDslConfig(this.wanDevice.get(0)));
				return ((maxDowload != null) && !maxDowload.trim().isEmpty()) ? maxDowload : "-";
			}
			case Ethernet:
				return getEthernetSpeed();
		}
		return "-";
	}
	@Override
	public String getVelocitaMaxUpload() {
		switch (getTipoConnessione()) {
			case Xdsl: {
				// Same rule as the download path but reads UpstreamCurrRate; on Ethernet both
				// directions report the same MaxBitRate text.
				String maxUpload = WANDSLConfig.getUpstreamCurrRate(WANDevice.getWanDslConfig(this.wanDevice.get(0)));
				return ((maxUpload != null) && !maxUpload.trim().isEmpty()) ? maxUpload : "-";
			}
			case Ethernet:
				return getEthernetSpeed();
		}
		return "-";
	}
	
	@Override
	public ArrayList<WiFiChannel> getWiFiChannels() {
		return wifiChannel;
	}

	@Override
	public TriState getWifiTestStatus() {
		// Always FALSE for this response type, unlike the other unsupported features, which report
		// UNAVAILABLE.
		return TriState.FALSE;
	}
	
	@Override
	public String getWins() {
		return wins;
	}

	@Override
	public boolean isWanEthernetUp() {
		WanEthConfig wanEthConfig = WANDevice.getWanEthConfig(this.wanDevice.get(0));
		// Case-sensitive after trimming: " Up " counts as up, "UP" or "up" does not, and a missing
		// config gives false.
		return wanEthConfig != null && WanEthConfig.getStatus(wanEthConfig) != null && "Up".equals(WanEthConfig.getStatus(wanEthConfig).trim());
	}

	@Override
	public AgVoipInfo makeAndGetVoipInfo() {
		// The build call must come first so that getAgVoipInfo reads the data it prepares from the
		// parsed services.
		services.buildVoipInfo98();
		return services.getAgVoipInfo();
	}
	
	@Override
	public void releaseTempField() {
		// Acts on the shared static list, so it affects channels that any instance returns.
		for (WiFiChannel channel : wifiChannel)
			channel.releaseTempField();
	}
	
	public final String getEthernetSpeed() {
		// getVelocita* reach this only after getTipoConnessione found a non-null Ethernet config;
		// a direct call with no WANEthernetInterfaceConfig element would dereference null.
		String velEthernet = WanEthConfig.getMaxBitRate(WANDevice.getWanEthConfig(this.wanDevice.get(0)));
		String velocitaMax;
		// Switching on a null String throws NullPointerException, so null or blank is mapped to
		// "_", which lands in default. For example, "1000" gives "1 Gbit/s", "AUTO" gives
		// "Automatica", and lowercase "auto" gives "-" because matching is case-sensitive.
		switch (velEthernet == null || velEthernet.trim().length() == 0 ? "_" : velEthernet) {
			case "AUTO":
				velocitaMax = "Automatica";
				break;
			case "1000":
				velocitaMax = "1 Gbit/s";
				break;
			case "100":
				velocitaMax = "100 Mbit/s";
				break;
			case "10":
				velocitaMax = "10 Mbit/s";
				break;
			default:
				velocitaMax = "-";
				break;
		}
		return velocitaMax;
	}

	@Root(strict = false)
	public static class UserInterface implements Serializable {

		@Element(name = "LANOption", required = false)
		@Path(value = "X_IXDEVEX_IT_WebPage")
		private String lanOption = "";
		@Element(name = "ConnectionMode", required = false)
		@Path(value = "X_IXDEVEX_IT_WebPage")
		private String connMode = "";
		@Element(name = "Profile", required = false)
		@Path(value = "X_IXDEVEX_IT_WebPage")
		private String profile = "";
		@Element(name = "PasswordRequired", required = false)
		@Path(value = "X_IXDEVEX_IT_WebPage")
		private String passwRequired = "";

		/**
		 * Accessors here and in the sibling classes are static and take the instance, so callers
		 * pass the parsed object explicitly.
		 */
		public static String getProfile(UserInterface e) {
			return e.profile;
		}
	}

	@Root(name = "LANDevice", strict = false)
	public static class LANDevice implements Serializable {

		@Element(name = "Hosts", required = false)
		private Host hosts;
		@ElementList(inline = true, required = false)
		private List<LANUSBInterfaceConfig> usbInterface = new ArrayList<>();
		/**
		 * Not mapped from XML; filled only by build from usbInterface.
		 */
		private ArrayList<AGUsbInfo> lanUsbDevices = new ArrayList<>();

		@Attribute(required = false)
		private int id;
		@Element(name = "LANUSBInterfaceNumberOfEntries", required = false)
		private int usbnumberOfentries = 0;
		
		@ElementList(inline = true, required = false)
		private ArrayList<WlanConfig98> wlanConfigs = new ArrayList<>();

		public static Host getHosts3(LANDevice e) {
			return e.hosts;
		}
		
		public static ArrayList<AGUsbInfo> getLanUsbDevices(LANDevice e) {
			return e.lanUsbDevices;
		}

		/**
		 * Runs after Simple has populated this LANDevice. If several LANDevice elements are
		 * parsed, each run resets the static list, so only the last one's channel remains.
		 */
		@Commit
		public void build() {
			setWifiChannelList(new ArrayList<>());
			WiFiChannel wifiCh;
			// Only the first WLANConfiguration is used, and its band is always set to 2.4 GHz
			// regardless of the element's content.
			if (wlanConfigs.size() > 0) {
				wifiCh = new WiFiChannel();
				wifiCh.setBand(WifiBand.GHz24);
				WlanConfig98 wlanConfig = wlanConfigs.get(0);
				wifiCh.ssid = WlanConfig98.getSsid(wlanConfig);
				wifiCh.bssid = WlanConfig98.getBssid(wlanConfig);
				// The radio counts as enabled only for an exact "Up" status; null or any other
				// text gives FALSE.
				wifiCh.radioEnabled = TriStateUtils.fromBoolean("Up".equals(WlanConfig98.getStatus(wlanConfig)));
				// A missing Channel element leaves the int default of 0.
				wifiCh.channel = WlanConfig98.getChannel(wlanConfig);

				// TextUtils.isEmpty covers both null and "", and either one yields Open at the
				// final else.
				if(!TextUtils.isEmpty(WlanConfig98.getBeaconType(wlanConfig))) {
					if(WlanConfig98.getBeaconType(wlanConfig).equals("Basic")) {
						// Within "Basic", "None" means Open and any mode containing "WEP" means
						// Wep. Other modes leave the encryption type and password unset.
						if("None".equals(WlanConfig98.getBasicEncryption(wlanConfig))) {
							wifiCh.modalitaDiCifratura = WiFiChannel.EncryptionType.Open;
						} else if (WlanConfig98.getBasicEncryption(wlanConfig) != null && WlanConfig98.getBasicEncryption(wlanConfig).contains("WEP")) {
							if(WlanConfig98.getWepKeys(wlanConfig).size() > 0) {
								// Only the first WEP key is used, passed through
								// Utils.hexToAsciiOrIt; with no keys the password is empty.
								wifiCh.passDiRete = Utils.hexToAsciiOrIt(WepKey.getKey(WlanConfig98.getWepKeys(wlanConfig).get(0)));
							} else {
								wifiCh.passDiRete = "";
							}
							wifiCh.modalitaDiCifratura = WiFiChannel.EncryptionType.Wep;
						}
					} else {
						// Unrecognized beacon types leave the encryption type unset, but the
						// passphrase is still copied below.
						switch (WlanConfig98.getBeaconType(wlanConfig)) {
							case "WPAand11i":
								wifiCh.modalitaDiCifratura = WiFiChannel.EncryptionType.WpaWpa2;
								break;
							case "11i":
								wifiCh.modalitaDiCifratura = WiFiChannel.EncryptionType.Wpa2;
								break;
							case "WPA":
								wifiCh.modalitaDiCifratura = WiFiChannel.EncryptionType.Wpa;
								break;
							default:
						}

						wifiCh.passDiRete = WlanConfig98.getKey(wlanConfig);
					}
				} else {
					wifiCh.modalitaDiCifratura = WiFiChannel.EncryptionType.Open;
				}


				//ottengo lista associated devices (macAddresses)
				ArrayList<WlanConfig98.AssociatedDevice> associatedDevice98 = wlanConfig.associatedDevice;
				// Copies each device field by field into the WLANConfiguration type that
				// WiFiChannel holds; an absent list yields an empty converted list.
				ArrayList<WLANConfiguration.AssociatedDevice> converted = new ArrayList<>();
				for (WlanConfig98.AssociatedDevice device98 : associatedDevice98) {
					WLANConfiguration.AssociatedDevice device = new WLANConfiguration.AssociatedDevice();
					device.setMacAddress(device98.macAddress);
					device.setAuthState(device98.authState);
					device.setLastDownlinkRate(device98.lastDownlinkRate);
					device.setLastUplinkRate(device98.lastUplinkRate);
					device.setActive(device98.active);
					converted.add(device);
				}
				wifiCh.associatedDevice = converted;

				// The same object becomes both the connected channel and the single list entry.
				setConnectedWifiChannel(wifiCh);
				getWifiChannelList().add(wifiCh);

			}
			// LAN USB interfaces carry no class, sharing address or manufacturer, so those are set
			// to empty strings. Type becomes the description and Standard becomes the version.
			for (LANUSBInterfaceConfig interfaceInfo : usbInterface) {
				AGUsbInfo usb = new AGUsbInfo();
				usb.setDeviceClass("");
				usb.setDeviceSharingAddress("");
				usb.setManufacturer("");
				usb.setUsbDeviceDescription(LANUSBInterfaceConfig.getType(interfaceInfo));
				usb.setVersion(LANUSBInterfaceConfig.getVersion(interfaceInfo));
				lanUsbDevices.add(usb);
			}
		}

	}

	/**
	 * Holds the raw host entries from XML; build converts them into AGHostInfo objects that
	 * getHosts returns.
	 */
	@Root(strict = false)
	public static class Host implements Serializable {

		@Element(name = "HostNumberOfEntries", required = false)
		private int hostsNumber;
		@ElementList(inline = true, required = false)
		private ArrayList<AGHostInfo98> hosts = new ArrayList<>();
		/**
		 * Not mapped from XML; filled only by build.
		 */
		private ArrayList<AGHostInfo> aghosts = new ArrayList<>();

		public static ArrayList<AGHostInfo> getAgHosts(Host e) {
			return e.aghosts;
		}
		
		@Commit
		public void build() {
			// Read once, so every host converted in this pass is initialised with the same
			// timestamp.
			long upTime = DataUtils.currentTimeSeconds();
			for(int i=0 ;i < hosts.size() ;i++) {
				AGHostInfo98 host = hosts.get(i);
				// Entries with a null or empty MAC address are skipped entirely, so aghosts can be
				// shorter than hosts.
				if(!TextUtils.isEmpty(host.getMACAddress())) {
					AGHostInfo aghost = new AGHostInfo();
					aghost.setHostName(host.getHostName());
					Modems modems = Modems.INSTANCE;
					// The source is lowercased before it is translated through Modems with the
					// "AG" key.
					aghost.setAddressSource(modems.getTraductorFieldInValue("AG", host.getAddressSource().toLowerCase()));
					aghost.setIPAddress(host.getIPAddress());
					// Matches "ethernet" case-insensitively. The 802.11 check below is
					// case-sensitive.
					if(host.getInterfaceType().toLowerCase().contains("ethernet")) {
						aghost.setInterfaceType("Ethernet");
						String interfaceLayer = host.getLayerInterface();
						String number = "0";
						if(interfaceLayer!=null && interfaceLayer.contains("LANEthernetInterfaceConfig.")) {
							// The prefix "LANEthernetInterfaceConfig." is 27 characters, so the
							// last 28 characters fit a one-digit index. For example, a path ending
							// in "...LANEthernetInterfaceConfig.3" slices to
							// "LANEthernetInterfaceConfig.3". Without such a path, the number
							// stays "0".
							int index = interfaceLayer.length() - 28;
							number = "" + modems.getNumericValueOnEndPath(interfaceLayer.substring(index), "LANEthernetInterfaceConfig.");
						}
						aghost.setInterfaceLink(modems.validateSetInterfaceLayerValue("Ethernet", number, null));
					} else if(host.getInterfaceType().contains("802.11")) {
						aghost.setInterfaceType("Wi-Fi");
						// Wi-Fi hosts are always tied to access point 1 and interface "1".
						aghost.setAssociatedDeviceAP(1);
						aghost.setInterfaceLink(modems.validateSetInterfaceLayerValue("Wi-Fi", "1", null));
					} else {
						aghost.setInterfaceType("Non disponibile");
						aghost.setInterfaceLink("Non disponibile");
					}
					aghost.setMACAddress(host.getMACAddress());

					// Only the exact string "true" marks a host as connected; anything else,
					// including null, gives "Non connesso".
					if("true".equals(host.getActived())) {
						aghost.setHostActive("Connesso");
					} else {
						aghost.setHostActive("Non connesso");
					}
					aghost.initNewHost(upTime);
					aghosts.add(aghost);
				}
			}
		}
	}

	@Root(name = "Host", strict = false)
	public static class UsbDeviceHosts implements Serializable {
		@Attribute(required = false)
		private int id;
		@Element(name = "DeviceNumberOfEntries", required = false)
		private int deviceNum;
		@ElementList(inline = true, required = false)
		private List<AGUsbDevice98> devices = new ArrayList<>();
		
		private ArrayList<AGUsbInfo> usbDevices = new ArrayList<>();

		public static ArrayList<AGUsbInfo> getUsbDevices3(UsbDeviceHosts e) {
			return e.usbDevices;
		}
		
		/**
		 * Runs after parsing and copies all five descriptive fields, which default to "" when the
		 * elements are absent.
		 */
		@Commit
		public void build() {
			for (AGUsbDevice98 device : devices) {
				AGUsbInfo usb = new AGUsbInfo();
				usb.setDeviceClass(AGUsbDevice98.getDeviceClass(device));
				usb.setDeviceSharingAddress(AGUsbDevice98.getUsbDeviceSharingAddress(device));
				usb.setManufacturer(AGUsbDevice98.getManufacturer2(device));
				usb.setUsbDeviceDescription(AGUsbDevice98.getUsbDescription(device));
				usb.setVersion(AGUsbDevice98.getVersion(device));
				usbDevices.add(usb);
			}
		}
	}

	/**
	 * The USBHosts element: sharing-service status text plus one entry per host controller.
	 * Defaults to an empty instance when the element is missing.
	 */
	@Root(strict = false)
	public static class USBHost implements Serializable {
		@Element(name = "X_IXDEVEX_IT_USBService", required = false)
		private String usbService;
		@ElementList(inline = true, required = false)
		private ArrayList<UsbDeviceHosts> usbDeviceHosts = new ArrayList<>();

		public static ArrayList<UsbDeviceHosts> getUsbDeviceHosts(USBHost e) {
			return e.usbDeviceHosts;
		}

		public static String getUsbService(USBHost e) {
			return e.usbService;
		}
	}
	
	/**
	 * Only the first WANDevice is read, for its Ethernet config, DSL config and, through
	 * WANConnectionDevice commits, PPP data.
	 */
	@Root(name = "WANDevice", strict = false)
	public static class WANDevice implements Serializable {
		@Attribute(required = false)
		private int id;
		@Element(required = false)
		private WanEthConfig wanEthConfig;
		@ElementList(inline = true, required = false)
		private ArrayList<WANConnectionDevice> wanConnectioDevice = new ArrayList<>();
		@Element(name = "WANDSLInterfaceConfig", required = false)
		private WANDSLConfig wandslConfig;

		public static WanEthConfig getWanEthConfig(WANDevice e) {
			return e.wanEthConfig;
		}
		
		public static WANDSLConfig getWanDslConfig(WANDevice e) {
			// A fresh default config is returned when the element is absent, so every DSL getter
			// yields "" instead of throwing.
			return e.wandslConfig != null ? e.wandslConfig : new WANDSLConfig();
		}
		
	}
	
	/**
	 * Exists to run build, which pushes PPP data into the outer statics; it keeps no fields that
	 * any getter reads.
	 */
	@Root(strict = false, name = "WANConnectionDevice")
	public static class WANConnectionDevice implements Serializable {
		@Attribute(required = false)
		private int id;
		@ElementList(inline = true, required = false)
		private List<WANPPPConnection> wanPPPConnections = new ArrayList<>();
		
		@Commit
		public void build() {
			for (WANPPPConnection connection : wanPPPConnections) {
				// Name matching is case-insensitive. With several matching connections or
				// connection devices, the last one parsed overwrites the statics.
				if (WANPPPConnection.getName(connection).equalsIgnoreCase("User Session")) {
					setIpPubblico(WANPPPConnection.getExtIp(connection));
					setDnsServer(WANPPPConnection.getCurrentDnsServer(connection));
					// Any status other than "Connected" (case-insensitive), including the "-"
					// default, gives FALSE.
					if(WANPPPConnection.getConnectionStatus(connection).equalsIgnoreCase("Connected"))
						setConnectionStatus(TriState.TRUE);
					else
						setConnectionStatus(TriState.FALSE);
				} else 	if (WANPPPConnection.getName(connection).equalsIgnoreCase("Telecom Italia")) {
					// Only the second recognized connection name supplies the WINS value; its IP,
					// DNS and status are ignored.
					setWins(WANPPPConnection.getWins2(connection));
				}		
			}
		}
	}
	
	/**
	 * String fields default to "-" or "" so the comparisons in WANConnectionDevice.build have a
	 * value when elements are missing.
	 */
	@Root(strict = false)
	public static class WANPPPConnection implements Serializable {
		@Attribute(required = false)
		private int id;
		@Element(name = "Name", required = false)
		private String name = "-";
		@Element(name = "ConnectionStatus", required = false)
		private String connectionStatus = "-";
		@Element(name = "NATEnabled", required = false)
		private String connessioneAuto = "";
		@Element(name = "ExternalIPAddress", required = false)
		private String extIP = "";
		@Element(name = "X_IXDEVEX_IT_WINS", required = false)
		private String wins = "";
		@Element(name = "X_IXDEVEX_IT_CurrentDNSServer", required = false)
		private String currentDnsServer = "";

		public static String getName(WANPPPConnection e) {
			return e.name;
		}

		public static String getConnectionStatus(WANPPPConnection e) {
			return e.connectionStatus;
		}

		public static String getExtIp(WANPPPConnection e) {
			return e.extIP;
		}

		public static String getWins2(WANPPPConnection e) {
			return e.wins;
		}

		public static String getCurrentDnsServer(WANPPPConnection e) {
			return e.currentDnsServer;
		}
	}
	
	/**
	 * Status decides the connection type and whether the WAN is up; MaxBitRate feeds
	 * getEthernetSpeed.
	 */
	@Root(strict = false, name = "WANEthernetInterfaceConfig")
	public static class WanEthConfig implements Serializable {
		@Element(name = "Status", required = false)
		private String status = "";
		@Element(name = "DuplexMode", required = false)
		private String duplexMode = "";
		@Element(name = "MaxBitRate", required = false)
		private String velEthernet = "";

		public static String getStatus(WanEthConfig e) {
			return e.status;
		}

		public static String getMaxBitRate(WanEthConfig e) {
			return e.velEthernet;
		}

	}

	/**
	 * All fields default to "", which is what the DSL getters return when the element or a value
	 * is missing.
	 */
	@Root(strict = false)
	public static class WANDSLConfig implements Serializable {
		@Element(name = "ModulationType", required = false)
		private String modulationType = "";
		@Element(name = "DownstreamCurrRate", required = false)
		private String downstreamCurrRate = "";
		@Element(name = "UpstreamCurrRate", required = false)
		private String upstreamCurrRate = "";
		@Element(name = "DownstreamNoiseMargin", required = false)
		private String downstreamNoiseMargin = "";
		@Element(name = "UpstreamNoiseMargin", required = false)
		private String upstreamNoiseMargin = "";
		@Element(name = "DownstreamAttenuation", required = false)
		private String downstreamAttenuation = "";
		@Element(name = "UpstreamAttenuation", required = false)
		private String upstreamAttenuation = "";
		@Element(name = "DownstreamPower", required = false)
		private String downstreamPower = "";
		@Element(name = "UpstreamPower", required = false)
		private String upstreamPower = "";

		public static String getDownstreamNoiseMargin3(WANDSLConfig e) {
			return e.downstreamNoiseMargin;
		}

		public static String getUpstreamNoiseMargin3(WANDSLConfig e) {
			return e.upstreamNoiseMargin;
		}

		public static String getDownstreamCurrRate(WANDSLConfig e) {
			return e.downstreamCurrRate;
		}

		public static String getUpstreamCurrRate(WANDSLConfig e) {
			return e.upstreamCurrRate;
		}

		public static String getDownstreamAttenuation3(WANDSLConfig e) {
			return e.downstreamAttenuation;
		}

		public static String getUpstreamAttenuation3(WANDSLConfig e) {
			return e.upstreamAttenuation;
		}

		public static String getDownstreamPower3(WANDSLConfig e) {
			return e.downstreamPower;
		}

		public static String getUpstreamPower3(WANDSLConfig e) {
			return e.upstreamPower;
		}
	}

	/**
	 * One WLANConfiguration entry. LANDevice.build reads the first one to build the single
	 * WiFiChannel.
	 */
	@Root(strict = false, name = "WLANConfiguration")
	public static class WlanConfig98 implements Serializable {
		@Attribute(required = false)
		private int id;
		@Element(name = "Status", required = false)
		private String status;
		@Element(name = "Channel", required = false)
		private int channel;
		@Element(name = "BSSID", required = false)
		private String bssid;
		@Element(name = "SSID", required = false)
		private String ssid;
		@ElementList(inline = true, required = false)
		private List<WepKey> wepKeys = new ArrayList<>();
		@Element(name = "BeaconType", required = false)
		private String beaconType;
		@Element(name = "BasicEncryptionModes", required = false)
		private String basicEcryption;
		@Element(name = "WPAEncryptionModes", required = false)
		private String wpaEncryption;
		@Element(name = "KeyPassphrase", required = false)
		private String key;

		@Element(name = "MACAddressControlEnabled", required = false)
		private String macAddressEnabled;
		@Element(name = "TotalPacketsSent", required = false)
		private String totalPacketsSent;
		@Element(name = "TotalPacketsReceived", required = false)
		private String totalPacketsReceived;
		@Element(name = "ErrorsSent", required = false)
		private String errorsSent;
		@Element(name = "ErrorsReceived", required = false)
		private String errorsReceived;
		/**
		 * Public so LANDevice.build can read it directly when converting devices.
		 */
		@ElementList(inline = true, required = false)
		public ArrayList<AssociatedDevice> associatedDevice = new ArrayList<>();

		@Element(name = "Stats", required = false)
		private Stats stats;

		/**
		 * A nested Stats element with its own error counters, separate from the top-level
		 * ErrorsSent and ErrorsReceived fields.
		 */
		@Root(name = "Stats", strict = false)
		public static class Stats implements Serializable {
			@Element(name = "ErrorsSent", required = false)
			public String errorsSent;
			@Element(name = "ErrorsReceived", required = false)
			public String errorsReceived;
		}

		public static String getStatus(WlanConfig98 e) {
			return e.status;
		}

		public static List<WepKey> getWepKeys(WlanConfig98 e) {
			return e.wepKeys;
		}

		public static String getBssid(WlanConfig98 e) {
			return e.bssid;
		}

		public static int getChannel(WlanConfig98 e) { return e.channel; }

		public static String getSsid(WlanConfig98 e) {
			return e.ssid;
		}

		public static String getKey(WlanConfig98 e) {
			return e.key;
		}

		public static String getBeaconType(WlanConfig98 e) {
			return e.beaconType;
		}

		public static String getBasicEncryption(WlanConfig98 e) { return e.basicEcryption; }

		@Commit
		public void build() {
			// overwrites the parsed value with a fixed placeholder
			macAddressEnabled = "oo";
		}
		
		/**
		 * A client entry. Absent booleans default to false and absent rates to 0.
		 */
		@Root(name = "AssociatedDevice", strict = false)
		public static class AssociatedDevice implements Serializable {
			@Element(name = "AssociatedDeviceMACAddress", required = false)
			public String macAddress;
			@Element(name = "AssociatedDeviceAuthenticationState", required = false)
			public boolean authState;
			@Element(name = "X_IXDEVEX_IT_LastDataDownlinkRate", required = false)
			public long lastDownlinkRate;
			@Element(name = "X_IXDEVEX_IT_LastDataUplinkRate", required = false)
			public long lastUplinkRate;
			@Element(name = "X_IXDEVEX_IT_Active", required = false)
			public boolean active;

		}
	}

	/**
	 * A Device entry under a USB host controller; the descriptive fields default to "" when
	 * absent.
	 */
	@Root(strict = false, name = "Device")
	public static class AGUsbDevice98 implements Serializable {

		@Attribute(required = false)
		private int id;
		@Element(name = "X_IXDEVEX_IT_USBDeviceDescription", required = false)
		private String usbDescription = "";
		@Element(name = "X_IXDEVEX_IT_USBSharingAddress", required = false)
		private String usbDeviceSharingAddress = "";
		@Element(name = "ProductClass", required = false)
		private String deviceClass = "";
		@Element(name = "Manufacturer", required = false)
		private String manufacturer = "";
		@Element(name = "USBVersion", required = false)
		private String version = "";

		public static String getUsbDescription(AGUsbDevice98 e) {
			return e.usbDescription;
		}

		public static String getUsbDeviceSharingAddress(AGUsbDevice98 e) {
			return e.usbDeviceSharingAddress;
		}

		public static String getDeviceClass(AGUsbDevice98 e) {
			return e.deviceClass;
		}

		public static String getManufacturer2(AGUsbDevice98 e) {
			return e.manufacturer;
		}

		public static String getVersion(AGUsbDevice98 e) {
			return e.version;
		}

	}
	
	/**
	 * The LANUSBInterfaceConfig entry. Standard maps to version and Type to the description that
	 * LANDevice.build sets.
	 */
	@Root(strict = false, name = "LANUSBInterfaceConfig")
	public static class LANUSBInterfaceConfig implements Serializable {
		@Attribute(required = false)
		private int id;
		@Element(name = "Standard", required = false)
		private String version = "";
		@Element(name = "Type", required = false)
		private String type = "";

		public static String getType(LANUSBInterfaceConfig e) {
			return e.type;
		}

		public static String getVersion(LANUSBInterfaceConfig e) {
			return e.version;
		}

	}
	
	/**
	 * One WEP key entry; LANDevice.build uses only the first one in the list.
	 */
	@Root(strict = false, name="WEPKey")
	public static class WepKey implements Serializable {

		@Attribute(required = false)
		private int id;
		@Element(name = "WEPKey", required = false)
		private String key;

		public static String getKey(WepKey e) {
			return e.key;
		}

		}
}
