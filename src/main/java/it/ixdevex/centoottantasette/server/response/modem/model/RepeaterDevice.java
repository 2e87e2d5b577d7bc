/*
 * Holds one repeater as read from the modem's XML reply through Simple XML annotations, with every
 * element optional so that a missing one keeps the constructor default. The constructor fills
 * those defaults. offline() clears the radio link figures, and merge() copies a few settings from
 * another instance. The query methods read the type, the offline flag and the per-band connection
 * flags to answer questions about the device.
 */
package it.ixdevex.centoottantasette.server.response.modem.model;

import java.io.Serializable;
import java.util.UUID;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the reader skip XML elements that have no matching field instead of
 * failing.
 */
@Root(strict = false)
public class RepeaterDevice implements Serializable {

	@Element(name = "Type", required = false)
	public Type type;

	@Element(name = "Offline", required = false)
	public Boolean offline = false;

	@Element(name = "Id", required = false)
	public String id;

	@Element(name = "Ip", required = false)
	public String ip;

	@Element(name = "Name", required = false)
	public String name;

	@Element(name = "Manufacturer", required = false)
	public String manufacturer;

	@Element(name = "SerialNumber", required = false)
	public String serialNumber;

	@Element(name = "Model", required = false)
	public String model;

	@Element(name = "Host24", required = false)
	public String host24;

	@Element(name = "Connected24", required = false)
	public Boolean connected24;

	@Element(name = "MacToHost24", required = false)
	public String macToHost24;

	@Element(name = "AP24", required = false)
	public String apSidd24;

	@Element(name = "MacToModem24", required = false)
	public String macToModem24;

	@Element(name = "Rssi24", required = false)
	public int rssi24;

	@Element(name = "Uplink24", required = false)
	public int uplink24;

	@Element(name = "Downlink24", required = false)
	public int downlink24;

	@Element(name = "Connected5", required = false)
	public Boolean connected5;

	@Element(name = "Host5", required = false)
	public String host5;

	@Element(name = "MacToHost5", required = false)
	public String macToHost5;

	@Element(name = "AP5", required = false)
	public String apSidd5;

	@Element(name = "MacToModem5", required = false)
	public String macToModem5;

	@Element(name = "Rssi5", required = false)
	public int rssi5;

	@Element(name = "Uplink5", required = false)
	public int uplink5;

	@Element(name = "Downlink5", required = false)
	public int downlink5;

	@Element(name = "MacEthernet", required = false)
	public String macEthernet;

	@Element(name = "IsMesh", required = false)
	public Boolean isMesh;

	@Element(name = "LinkType", required = false)
	public LinkType linkType;

	@Element(name = "Site", required = false)
	public String site;

	@Element(name = "Passw", required = false)
	public String passw;

	@Element(name = "SoftwareVersion", required = false)
	public String softwareVersion;

	@Element(name = "HardwareVersione", required = false)
	public String hardwareVersion;

	@Element(name = "AlreadyDiscovered", required = false)
	public Boolean isAlreadyDiscovered;

	public enum Type {
		FritzboxWlanRepeater,
		FritzboxRepeater,
		Fritzbox1750E,
		Fritzbox2400,
		Dlink1620,
		OndaWE1200AC,
		ZteH196A,
		SercommRP562B,
		TechnicolorOWA0131;
	}

	public enum LinkType {
		DirectWifi,
		ClusterWifi,
		DirectEth,
		ClusterEth,
		None;
	}

	public enum Status {
		GREEN,
		GREY,
		RED;
	}

	private static final long serialVersionUID = -9028628474445429357L;

	/**
	 * Simple XML builds the object through this constructor and then overwrites only the elements
	 * present in the reply, so these values are what absent elements read as. Strings start empty
	 * rather than null, link figures start at zero and linkType starts at None. The id is a fresh
	 * random UUID, so two instances built here differ unless the reply supplies Id.
	 */
	public RepeaterDevice(){
		this.offline = false;
		this.id = UUID.randomUUID().toString();
		this.ip = "";
		this.name = "";
		this.manufacturer = "";
		this.serialNumber = "";
		this.model = "";
		this.host24 = "";
		this.connected24 = false;
		this.macToHost24 = "";
		this.apSidd24 = "";
		this.macToModem24 = "";
		this.rssi24 = 0;
		this.uplink24 = 0;
		this.downlink24 = 0;
		this.connected5 = false;
		this.host5 = "";
		this.macToHost5 = "";
		this.apSidd5 = "";
		this.macToModem5 = "";
		this.rssi5 = 0;
		this.uplink5 = 0;
		this.downlink5 = 0;
		this.macEthernet = "";
		this.isMesh = false;
		this.linkType = LinkType.None;
		this.site = "";
		this.passw = "admin";
		this.softwareVersion = "";
		this.hardwareVersion = "";
		this.isAlreadyDiscovered = false;
	}

	/**
	 * True only for two of the Type constants; a null type gives false.
	 */
	public Boolean hasApi() {
		return this.type == Type.SercommRP562B || this.type == Type.TechnicolorOWA0131;
	}

	/**
	 * Copies only site, passw and both version strings from the given device; identity, type,
	 * address and all link figures stay as they are.
	 */
	public void merge(RepeaterDevice device) {
		this.site = device.site;
		this.passw = device.passw;
		this.softwareVersion = device.softwareVersion;
		this.hardwareVersion = device.hardwareVersion;
	}

	/**
	 * Marks the device offline and zeroes both bands' connection flag, signal and link rates, so
	 * no figure from the last poll survives; identity and settings fields are left untouched.
	 */
	public void offline() {
		this.offline = true;
		this.connected24 = this.connected5 = false;
		this.rssi24 = this.rssi5 = 0;
		this.downlink24 = this.downlink5 = 0;
		this.uplink24 = this.uplink5 = 0;
	}

	/**
	 * Checks connected24 for Main24 and connected5 for Main5; any other WifiType, or an offline
	 * device, gives false. Example: an online device with connected24 true and connected5 false
	 * gives true for Main24 and false for Main5.
	 */
	public boolean sameFraquencyConnected(WiFiChannel.WifiType wifiType) {
		return !offline && ((wifiType == WiFiChannel.WifiType.Main24 && connected24) || (wifiType == WiFiChannel.WifiType.Main5 && connected5));
	}

}
